/*
 * Keeps one Cicerone per container tag and creates it on first request, so later calls with the
 * same tag return that same instance.
 */
package tj.somon.somontj.di;

import java.util.HashMap;

import ru.terrakok.cicerone.Cicerone;
import ru.terrakok.cicerone.Router;

public class LocalCiceroneHolder {
    private HashMap<String, Cicerone<Router>> containers = new HashMap<>();

    public Cicerone<Router> getCicerone(String containerTag) {
        if (!containers.containsKey(containerTag)) {
            containers.put(containerTag, Cicerone.create());
        }
        return containers.get(containerTag);
    }
}
