package unnamed;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The app's event bus (EventBus's default bus). BaseActivity registers every activity and many
 * register themselves again, so register takes only subscribers that have onEvent methods and
 * aren't registered yet.
 */
public class EventBusHelper {

    private static final EventBusHelper INSTANCE = new EventBusHelper();

    private final List<Object> subscribers = new ArrayList<>();

    public static EventBusHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        // EventBus throws for a subscriber without onEvent methods or one registered twice, so
        // both are checked first.
        if (!bus.isRegistered(subscriber) && hasEventMethods(subscriber)) {
            bus.register(subscriber);
            subscribers.add(subscriber);
        }
    }

    public synchronized void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
        subscribers.remove(subscriber);
    }

    /**
     * Unregisters every subscriber registered here, as the app exits.
     */
    public synchronized void clearAll() {
        // Iterates a copy, since unregister removes from subscribers.
        for (Object subscriber : new ArrayList<>(subscribers)) {
            unregister(subscriber);
        }
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }

    private static boolean hasEventMethods(Object subscriber) {
        for (Method method : subscriber.getClass().getMethods()) {
            // Public methods only, inherited ones included, taking exactly one parameter.
            if (method.getName().startsWith("onEvent") && method.getParameterTypes().length == 1) {
                return true;
            }
        }
        return false;
    }
}
