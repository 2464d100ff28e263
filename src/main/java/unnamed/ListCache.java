package unnamed;

import com.belrelia.htclibrary.orm.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Model lists kept in the local database (DbUtil.getDataManager()), one table per model class.
 * Conditions name the columns, the fields in UPPER_SNAKE_CASE ("ARTICLE_ID = ?"); "_id" is the row
 * id, which models carry as their ID.
 */
public class ListCache {

    // lists that belong to the logged-in user, emptied at logout
    private static final List<Class<? extends BaseModel>> registered = new ArrayList<>();

    /**
     * Registering twice does nothing, so each class is cleared once at logout.
     */
    public static synchronized void register(Class<? extends BaseModel> clazz) {
        if (!registered.contains(clazz)) {
            registered.add(clazz);
        }
    }

    /**
     * Empties the registered lists.
     */
    public static synchronized void clearRegistered() {
        // This holds the class lock, so no register call can change the list during the loop.
        for (Class<? extends BaseModel> clazz : registered) {
            clear(clazz);
        }
    }

    /**
     * @return all rows of the class, in the order they were saved.
     */
    public static <T extends BaseModel> List<T> load(Class<T> clazz) {
        return query(clazz, null, null, null);
    }

    /**
     * @param where   a condition with "?" for each value in args, or null for all rows
     * @param orderBy such as "_id desc", or null for the saved order
     * @param limit   the most rows to read, or null for all
     */
    public static <T extends BaseModel> List<T> query(Class<T> clazz, String where, String orderBy, String limit,
                                                      String... args) {
        // The data manager takes where and args together, with orderBy and limit after them.
        return DbUtil.getDataManager().query(clazz, where, args, orderBy, limit);
    }

    /**
     * @return the row of the id, or with a null id the first row; null when there is none.
     */
    public static <T extends BaseModel> T find(Class<T> clazz, Long id) {
        // The id is bound to the placeholder as a string, and a limit of "1" reads at most one
        // row.
        List<T> models = id == null ? query(clazz, null, null, "1")
                : query(clazz, "_id = ?", null, "1", String.valueOf(id));
        return models.isEmpty() ? null : models.get(0);
    }

    /**
     * Adds the model, or rewrites its row when it was saved before.
     *
     * @return its row id
     */
    public static long save(BaseModel model) {
        return DbUtil.getDataManager().save(model);
    }

    public static void save(List<? extends BaseModel> models) {
        // Each model is saved in its own call, so a failure partway leaves the earlier ones
        // written.
        for (BaseModel model : models) {
            save(model);
        }
    }

    /**
     * Writes the model's fields into the rows that match the condition.
     */
    public static void update(BaseModel model, String where, String... args) {
        DbUtil.getDataManager().update(model, where, args);
    }

    public static void delete(Class<? extends BaseModel> clazz, String where, String... args) {
        DbUtil.getDataManager().delete(clazz, where, args);
    }

    public static void clear(Class<? extends BaseModel> clazz) {
        // A null condition deletes every row of the table.
        delete(clazz, null);
    }
}
