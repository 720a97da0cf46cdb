package tj.somon.somontj.ui.common;

import ru.terrakok.cicerone.Router;

/** A screen that holds its own Cicerone router for the screens shown inside it. */
public interface RouterProvider {
    Router getRouter();
}
