/*
 * A holder for three callback interfaces, each with one method.
 */
package tj.somon.somontj.model;

import java.util.ArrayList;

import tj.somon.somontj.AlertDialogFactory;

/** Callbacks of the dialogs and loaders. */
public final class Interfaces {
    /**
     * The private constructor stops anyone from creating an instance.
     */
    private Interfaces() {
    }

    public interface onLoadListener {
        void onError(String error);
    }

    public interface onMultipleChoiceClickListener {
        void onClick(ArrayList<AlertDialogFactory.StringPair> selected);
    }

    public interface onSetPriceCallback {
        /**
         * currencyId is a boxed Integer, so it can arrive as null.
         */
        void setPriceCallback(boolean isExchange, boolean isNegotiable, boolean isFreeStuff, boolean isFromPrice,
                              String price, Integer currencyId);
    }
}
