/*
 * Stores DataModel objects as JSON files in the app's private storage, one file per key, named
 * "persist_" plus the key. An in-memory list of known file names is filled from the storage
 * directory at construction and then kept in step by writes and deletes. Reads and deletes check
 * that list rather than the disk. The async variants queue work on one static single-thread
 * executor shared by every instance, so queued tasks run one at a time in submission order, and
 * their callbacks fire on that background thread.
 */
package account.data;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.utils.JsonMapper;

public class LocalStorageManager {

    public interface SaveCallback<T> {

        void onSaved(T object);

        void onSaveError(Exception ex);

    }

    public interface LoadCallback<T> {

        void onLoaded(T object);

        void onLoadError(Exception ex);

    }

    public interface DeleteCallback {

        void onDeleted();

        void onDeleteError(Exception ex);

    }

    /**
     * Static, so saves, loads and deletes from every instance share one queue and never run at the
     * same time.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Names of persisted files known to exist, each kept with the "persist_" prefix; checked
     * instead of the disk before reads and deletes.
     */
    private ArrayList<String> fileNames = new ArrayList<>();
    private Context context;

    public LocalStorageManager(Context context) {
        this.context = context;

        // Only files carrying the prefix are tracked, and the contains check skips duplicates, so
        // other files in the private directory are ignored.
        synchronized (fileNames) {
            String[] files = context.fileList();
            ArrayList<String> newFiles = new ArrayList<>();

            for (String file : files) {
                if (file.startsWith("persist_") && !newFiles.contains(file)) {
                    newFiles.add(file);
                }
            }
            fileNames = newFiles;
        }
    }

    private synchronized void addFileName(String name) {
        fileNames.add(name);
    }


    /**
     * Deletes from disk and drops the name together, so the list does not report a file that is
     * gone.
     */
    private synchronized void removeFile(String name) {
        context.deleteFile(name);
        fileNames.remove(name);
    }


    private synchronized boolean containsFile(String name) {
        return fileNames.contains(name);
    }


    /**
     * For example, key "user" maps to file "persist_user".
     */
    private String toFileName(String key) {
        return "persist_" + key;
    }


    /**
     * Deletes only tracked files, then starts a fresh empty list.
     */
    public synchronized void clearAll(Context context) {
        synchronized (fileNames) {
            for (String fileName : fileNames) {
                context.deleteFile(fileName);
            }
            fileNames = new ArrayList<>();
        }
    }


    /**
     * Throws FileNotFoundException when the name is not tracked, even if a matching file is on
     * disk.
     */
    public <T extends DataModel> T readModel(String key, Class<T> clazz, Context context) throws IOException, ClassNotFoundException {
        String fileName = toFileName(key);

        if (!containsFile(fileName)) {
            throw new FileNotFoundException(fileName);
        }

        FileInputStream fis = context.openFileInput(fileName);
        try {
            ObjectMapper objectMapper = JsonMapper.getInstance();
            return objectMapper.readValue(fis, clazz);
        } finally {
            fis.close();
        }
    }


    public <T extends DataModel> void loadAsync(final String key, final Class<T> clazz, final Context context, final LoadCallback<T> callback) {
        // executes in background!
        final String fileName = toFileName(key);
        // FileNotFoundException and StreamCorruptedException are both IOException subclasses, so
        // their catches must come before the general one. A missing file is left alone, while a
        // corrupted or unreadable one is deleted so later loads fail fast.
        executor.submit(() -> {
            try {
                T object = readModel(key, clazz, context);
                callback.onLoaded(object);
            } catch (FileNotFoundException ex) {
                callback.onLoadError(ex);
            } catch (StreamCorruptedException ex) {
                removeFile(fileName);
                callback.onLoadError(ex);
            } catch (IOException ex) {
                removeFile(fileName);
                callback.onLoadError(ex);
            } catch (ClassNotFoundException ex) {
                callback.onLoadError(ex);
            }
        });
    }



    public boolean exists(String key) {
        String fileName = toFileName(key);
        return containsFile(fileName);
    }


    /**
     * Throws FileNotFoundException for an untracked key, which deleteAsync reports without
     * touching storage.
     */
    public void deleteFile(String key) throws IOException {
        String fileName = toFileName(key);
        if (!containsFile(fileName)) {
            throw new FileNotFoundException(fileName);
        }
        removeFile(fileName);
    }


    public void deleteAsync(final String key, final DeleteCallback callback) {
        final String fileName = toFileName(key);
        executor.submit(() -> {
            try {
                deleteFile(key);
                callback.onDeleted();
            } catch (FileNotFoundException ex) {
                callback.onDeleteError(ex);
            } catch (IOException ex) {
                removeFile(fileName);
                callback.onDeleteError(ex);
            }
        });
    }


    public <T extends DataModel> void writeModel(T model, String key, Context context) throws IOException, NullPointerException {
        String fileName = toFileName(key);
        // MODE_PRIVATE overwrites any existing file for this key.
        FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
        if (fos != null) {
            try {
                ObjectMapper objectMapper = JsonMapper.getInstance();
                objectMapper.writeValue(fos, model);
                fos.close();
                // The name is tracked only after serialization succeeds; the check prevents
                // duplicates when a key is saved again.
                if (!containsFile(fileName)) {
                    addFileName(fileName);
                }
            } finally {
                fos.close();
            }
        }
    }


    public <T extends DataModel> void saveAsync(final T object, final String key, final Context context, final SaveCallback<T> callback) {
        // Errors are logged with the key and passed to the callback, and onSaved gets the same
        // object that was written.
        executor.submit(() -> {
            try {
                writeModel(object, key, context);
                callback.onSaved(object);
            } catch (FileNotFoundException ex) {
                Log.e("LocalStorageManager", "Cannot open file: " + key, ex);
                callback.onSaveError(ex);
            } catch (IOException ex) {
                Log.e("LocalStorageManager", "Error writing object to file: " + key, ex);
                callback.onSaveError(ex);
            }
        });
    }
}
