/*
 * Builds MapPointViewModel objects from a MapPointInfo that the caller supplies. There are no
 * injected dependencies, so get simply forwards the info to newInstance.
 */
package tj.somon.somontj.newproject.presentation.map;

public final class MapPointViewModel_Factory {
  public MapPointViewModel get(MapPointInfo info) {
    return newInstance(info);
  }

  public static MapPointViewModel newInstance(MapPointInfo info) {
    return new MapPointViewModel(info);
  }

  private static final class InstanceHolder {
    static final MapPointViewModel_Factory INSTANCE = new MapPointViewModel_Factory();
  }
}
