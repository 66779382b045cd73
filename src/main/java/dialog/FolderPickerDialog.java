package dialog;

import android.content.Context;
import android.os.Environment;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lets the user walk the folders of external storage and pick one, for example as the place of
 * an exported .xls file. The first row goes up one level; the positive button picks the folder
 * shown in the title.
 */
public class FolderPickerDialog {

    public interface OnFolderSelected {
        void onSelected(String path);
    }

    private static final String PARENT = "..";

    private final Context context;
    private final int themeResId;
    private File current;
    private OnFolderSelected callback;

    /**
     * @param themeResId dialog theme, 0 for the default one
     */
    public FolderPickerDialog(Context context, int themeResId) {
        this.context = context;
        this.themeResId = themeResId;
        this.current = Environment.getExternalStorageDirectory();
    }

    public FolderPickerDialog setOnFolderSelected(OnFolderSelected callback) {
        this.callback = callback;
        return this;
    }

    public void show() {
        final List<String> names = listFolders(current);
        new AlertDialog.Builder(context, themeResId)
                .setTitle(current.getAbsolutePath())
                .setItems(names.toArray(new String[0]), (dialog, which) -> {
                    String name = names.get(which);
                    File next = PARENT.equals(name) ? current.getParentFile() : new File(current, name);
                    if (next != null) current = next;
                    dialog.dismiss();
                    show();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (callback != null) callback.onSelected(current.getAbsolutePath());
                })
                .show();
    }

    /**
     * Visible subfolders in name order, after the up row (left out at the file system root).
     */
    private static List<String> listFolders(File dir) {
        List<String> names = new ArrayList<>();
        if (dir.getParentFile() != null) names.add(PARENT);
        File[] files = dir.listFiles();
        if (files != null) {
            List<String> folders = new ArrayList<>();
            for (File f : files) {
                if (f.isDirectory() && !f.isHidden()) folders.add(f.getName());
            }
            String[] sorted = folders.toArray(new String[0]);
            Arrays.sort(sorted, String.CASE_INSENSITIVE_ORDER);
            names.addAll(Arrays.asList(sorted));
        }
        return names;
    }
}
