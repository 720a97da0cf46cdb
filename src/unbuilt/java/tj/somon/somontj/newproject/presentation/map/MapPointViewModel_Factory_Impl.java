/*
 * Exposes MapPointViewModel_Factory through the MapPointViewModel.Factory interface, passing the
 * MapPointInfo from each create call straight to the delegate's get.
 */
package tj.somon.somontj.newproject.presentation.map;

public final class MapPointViewModel_Factory_Impl implements MapPointViewModel.Factory {
  private final MapPointViewModel_Factory delegateFactory;

  MapPointViewModel_Factory_Impl(MapPointViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public MapPointViewModel create(MapPointInfo info) {
    return delegateFactory.get(info);
  }
}
