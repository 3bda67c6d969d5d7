// Stand-in for the device's MediaStore provider (authority "media"), which Robolectric lacks: keeps inserted rows and their files under the files dir.
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaStoreProvider extends ContentProvider {
    private static final Pattern TERM = Pattern.compile("(\\w+)\\s*=\\s*\\?");
    private final Map<Uri, ContentValues> rows = new LinkedHashMap<>(); // item uri -> row
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        long id = nextId++;
        String name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        File dir = new File(getContext().getFilesDir(), "media");
        dir.mkdirs();
        // Files go into the app's files dir named id-name, such as 3-photo.jpg, not into shared
        // storage as on a device.
        File file = new File(dir, name != null ? id + "-" + name : String.valueOf(id));
        try {
            file.createNewFile();
        } catch (IOException e) {
            return null;
        }
        ContentValues row = new ContentValues(values);
        row.put(MediaStore.MediaColumns._ID, id);
        row.put(MediaStore.MediaColumns.DATA, file.getPath());
        Uri item = ContentUris.withAppendedId(uri, id);
        rows.put(item, row);
        return item;
    }

    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        ContentValues row = rows.get(uri);
        if (row == null) throw new FileNotFoundException(uri.toString());
        return ParcelFileDescriptor.open(new File(row.getAsString(MediaStore.MediaColumns.DATA)), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] args) {
        List<Uri> found = find(uri, selection, args);
        for (Uri item : found) rows.get(item).putAll(values);
        return found.size();
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // A null projection gives only _id and _data in this stub, while MediaStore returns every
        // column.
        String[] cols = projection != null ? projection : new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA};
        MatrixCursor cursor = new MatrixCursor(cols);
        for (Uri item : find(uri, selection, args)) {
            ContentValues row = rows.get(item);
            Object[] values = new Object[cols.length];
            for (int i = 0; i < cols.length; i++) values[i] = row.get(cols[i]);
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] args) {
        List<Uri> found = find(uri, selection, args);
        for (Uri item : found) new File(rows.remove(item).getAsString(MediaStore.MediaColumns.DATA)).delete();
        return found.size();
    }

    @Override
    public synchronized String getType(Uri uri) {
        ContentValues row = rows.get(uri);
        return row != null ? row.getAsString(MediaStore.MediaColumns.MIME_TYPE) : null;
    }

    // Rows at uri (an item or a collection) meeting every "column=?" of the selection.
    private List<Uri> find(Uri uri, String selection, String[] args) {
        List<Uri> found = new ArrayList<>();
        for (Map.Entry<Uri, ContentValues> e : rows.entrySet()) {
            String key = e.getKey().toString();
            if (!key.equals(uri.toString()) && !key.startsWith(uri + "/")) continue;
            boolean ok = true;
            // This stub reads only "column = ?" terms, and every one must match whatever joins
            // them. For example, with "a=? OR b=?" and args {x, y}, both a and b must equal x and
            // y. MediaStore evaluates full SQL selections.
            Matcher m = TERM.matcher(selection != null ? selection : "");
            for (int n = 0; m.find(); n++) {
                ok &= args[n].equals(String.valueOf(e.getValue().get(m.group(1))));
            }
            if (ok) found.add(e.getKey());
        }
        return found;
    }
}
