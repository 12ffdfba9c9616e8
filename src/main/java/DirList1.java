import java.io.File;
import java.util.Set;

/**
Class DirList1.
Lists the files of a folder, as paths relative to it.
*/

class DirList1 {

    /**
    Adds to set path + name of every file in dir + path
    and, going down, in all its subfolders.
    */
    public void dirnam(String dir, String path, Set set) {
        File[] files = new File(dir + path).listFiles();
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                dirnam(dir, path + files[i].getName() + "/", set);
            } else {
                set.add(path + files[i].getName());
            }
        }
    }

    /**
    Adds to set path + name of every file directly in dir + path.
    */
    public void dirnamc(String dir, String path, Set set) {
        File[] files = new File(dir + path).listFiles();
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                set.add(path + files[i].getName());
            }
        }
    }
}
