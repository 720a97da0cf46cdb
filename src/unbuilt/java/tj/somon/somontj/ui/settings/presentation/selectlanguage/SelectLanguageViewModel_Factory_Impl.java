/*
 * Implements SelectLanguageViewModel.Factory by forwarding each create call and its language
 * string to the wrapped SelectLanguageViewModel_Factory, which builds the view model.
 */
package tj.somon.somontj.ui.settings.presentation.selectlanguage;

public final class SelectLanguageViewModel_Factory_Impl implements SelectLanguageViewModel.Factory {
  private final SelectLanguageViewModel_Factory delegateFactory;

  SelectLanguageViewModel_Factory_Impl(SelectLanguageViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SelectLanguageViewModel create(String language) {
    return delegateFactory.get(language);
  }
}
