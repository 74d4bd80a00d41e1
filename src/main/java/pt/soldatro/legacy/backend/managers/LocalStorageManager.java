/*
 * Persists DataModel objects as JSON in app-private files named "persist_" plus the given name. An
 * in-memory list of those names, seeded from the app's file list at construction, is the only
 * check for existence, so a file missing from the list is treated as absent. Each async method
 * submits its synchronous counterpart to one static single-thread executor shared by all
 * instances, so operations run one at a time in submission order. Listeners are called on that
 * worker thread. A load failure other than a missing name deletes the file and drops it from the
 * list.
 */
package pt.soldatro.legacy.backend.managers;

import android.content.Context;
import android.util.Log;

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

    //The single thread executor used by all async methods
    private final static ExecutorService executor = Executors.newSingleThreadExecutor();

    private ArrayList savedFileNames;

    private Context context;

    public LocalStorageManager(Context context) {
        //Cache the file names of the current saved objects
        savedFileNames = new ArrayList();
        this.context = context;
        synchronized (savedFileNames) {
            String fileNames[] = context.fileList();
            ArrayList result = new ArrayList();
            for(String s : fileNames) {
                if(s.startsWith("persist_") && !result.contains(s)) {
                    result.add(s);
                }
            }
            savedFileNames = result;
        }
    }

    private synchronized void addFileName(String name) {
        savedFileNames.add(name);
    }

    private synchronized void removeFile(String name) {
        context.deleteFile(name);
        savedFileNames.remove(name);
    }

    /**
     * Deletes only the tracked files, using the context passed in, and then starts an empty list.
     */
    public synchronized void clearAll(Context context) {
        synchronized (savedFileNames) {
            for(Object o : savedFileNames) {
                context.deleteFile((String)o);
            }
            savedFileNames = new ArrayList();
        }
    }

    /**
     * Throws FileNotFoundException for an untracked name even if the file exists on disk;
     * otherwise deserializes into class `c`, casts the result to DataModel and closes the stream
     * in `finally`.
     */
    public DataModel readResource(String name, Class c, Context context) throws IOException{
        String persistedName = toPersistName(name);
        if(!hasFile(persistedName)) {
            throw new FileNotFoundException(persistedName);
        }
        FileInputStream is = context.openFileInput(persistedName);
        try {
            return (DataModel)(JsonMapper.getInstance().readValue(is, c));
        }
        finally {
            is.close();
        }
    }

    public void loadResourceAsync(String name, Class c, Context context, OnResourceLoadedListener listener) {
        //Wrap in the thread lambda
        final String persistedName = toPersistName(name);
        executor.submit(() ->
                loadResourceSync(name, c, context, listener, persistedName));
    }

    private String toPersistName(String name) {
        return "persist_" + name;
    }

    /**
     * Consults the cached list only, not the file system.
     */
    private synchronized boolean hasFile(String name) {
        return savedFileNames.contains(name);
    }

    public boolean exists(String name) {
        return hasFile(toPersistName(name));
    }

    /**
     * FileNotFoundException and StreamCorruptedException are subclasses of IOException, so their
     * catches must precede the general one. A missing name leaves the list as it is, while any
     * other read error deletes the file and untracks it, so a later `exists` returns false.
     */
    private void loadResourceSync(String name, Class c, Context context,
                                     OnResourceLoadedListener listener, String persistedName) {
        try {
            DataModel result = readResource(name, c, context);
            listener.onLoaded(result);
        } catch (FileNotFoundException ex) {
            listener.onError(ex);
        } catch(StreamCorruptedException ex) {
            //Unreadable object
            removeFile(persistedName);
            listener.onError(ex);
        } catch(IOException ex) {
            removeFile(persistedName);
            listener.onError(ex);
        }
    }

    public interface OnResourceLoadedListener<T> {
        public void onLoaded(T resource);
        public void onError(Exception ex);
    }

    /**
     * Fails with FileNotFoundException when the name is not tracked; otherwise deletes the file
     * and untracks it.
     */
    public void removeResource(String name) throws FileNotFoundException{
        final String persistedName = toPersistName(name);
        if(!hasFile(persistedName)) {
            throw new FileNotFoundException(persistedName);
        }
        else
            removeFile(persistedName);
    }

    public void removeResourceAsync(String name, OnResourceRemovedListener listener) {
        final String persistedName = toPersistName(name);
        executor.submit(() ->
                removeResourceSync(name, listener, persistedName));
    }

    private void removeResourceSync(String name, OnResourceRemovedListener listener, String persistedName) {
        try {
            removeResource(name);
            listener.onRemoved();
        } catch (FileNotFoundException ex) {
            listener.onError(ex);
        } catch (IOException ex) {
            //FS problem, so remove from list and propagate exception
            removeFile(persistedName);
            listener.onError(ex);
        }
    }

    /**
     * Errors are logged and passed to the listener; on success `onSaved` receives the same object
     * that was written.
     */
    private void saveResourceSync(DataModel object, String name, Context context, OnResourceSavedListener listener) {
        try {
            writeResource(object, name, context);
            listener.onSaved(object);
        } catch(FileNotFoundException ex) {
            //FATAL ERROR: Couldn't even create file
            Log.e("LocalStorageManager", "Cannot open file: " + name, ex);
            listener.onError(ex);
        } catch(IOException ex) {
            Log.e("LocalStorageManager", "Error writing object to file: " + name, ex);
            listener.onError(ex);
        }
    }

    /**
     * MODE_PRIVATE overwrites any existing file of that name. The name is added to the list only
     * after the JSON write succeeds and only if it is not already there, which keeps the list free
     * of duplicates.
     */
    public void writeResource(DataModel object, String name, Context context) throws IOException{
        //The files are stored with a prefix 'persist_' by default to avoid common collisions
        final String persistedName = toPersistName(name);
        FileOutputStream os = context.openFileOutput(persistedName, Context.MODE_PRIVATE);
        if(os != null) {
            try {
                JsonMapper.getInstance().writeValue(os, object);
                os.close();
                if(!hasFile(persistedName))
                    addFileName(persistedName);
            }
            finally {
                os.close();
            }
        }
    }

    //Changes the funcionality to completely asynchronous
    public void saveResourceAsync(DataModel object, String name,
                             Context context, OnResourceSavedListener listener) {

        //Wrap in the thread lambda
        executor.submit(() -> saveResourceSync(object, name, context, listener));

    }

    public interface OnResourceRemovedListener {
        public void onRemoved();
        public void onError(Exception ex);
    }

    public interface OnResourceSavedListener<T> {
        public void onSaved(T resource);
        public void onError(Exception ex);
    }

}
