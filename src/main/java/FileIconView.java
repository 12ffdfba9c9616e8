import java.io.File;

import javax.swing.Icon;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileView;

/**
Class FileIconView.
Gives the icon to the files that the filter accepts.
*/

class FileIconView extends FileView {

    public FileIconView(FileFilter aFilter, Icon anIcon) {
        filter = aFilter;
        icon = anIcon;
    }

    /**
    The icon for an accepted file, else null: the look and feel's default.
    */
    public Icon getIcon(File f) {
        if (!f.isDirectory() && filter.accept(f)) {
            return icon;
        }
        return null;
    }

    private FileFilter filter;
    private Icon icon;
}
