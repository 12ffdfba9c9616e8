import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
Class CflFilter.
Shows folders and CFL files (*.cfl).
*/

class CflFilter extends FileFilter {

    public boolean accept(File f) {
        String name = f.getName();
        return f.isDirectory() || name.endsWith(".cfl") || name.endsWith(".CFL");
    }

    public String getDescription() {
        return "CFL files (*.cfl)";
    }
}
