import javax.swing.JFrame;

public class KeyToolW {
	public static void main(String[] args) {
		JFrame frame = new ImageViewerFrame();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);//завершить приложение при закрытии окна 
		frame.setVisible(true);//Установить видимость фрейма true
	}
}
