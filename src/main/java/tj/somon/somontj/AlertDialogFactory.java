/*
 * Builds and shows the app's dialogs for an Activity: a button dialog with an HTML message, a
 * multi-select list of attribute choices, a price editor with currency and deal options, and plain
 * pick-from-list dialogs. Each method first checks that the Activity exists and is not finishing,
 * and otherwise does nothing or returns null. Results go back only through the listeners passed
 * in. Done buttons call the listener first and then cancel the dialog, and cancel buttons only
 * cancel it.
 */
package tj.somon.somontj;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.syverix.uneguimn.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

import tj.somon.somontj.model.AdAttributeDescription;
import tj.somon.somontj.model.Interfaces;
import tj.somon.somontj.model.SimpleCurrencyParams;
import tj.somon.somontj.model.advert.StringValue;
import tj.somon.somontj.util.CustomFormats;
import tj.somon.somontj.utils.DecimalDigitsInputFilter;
import tj.somon.somontj.utils.Strings;
import tj.somon.somontj.utils.ViewExtKt;
import tj.somon.somontj.utils.Views;

/**
 * Holds only static builders and keeps no state between calls, so each dialog owns its views and
 * listeners through the lambdas it creates.
 */
public class AlertDialogFactory {

    /**
     * Shortcut with no title and no listeners, so either button just dismisses the dialog.
     */
    public static AlertDialog createDialog(final Activity aActivity, @NonNull final String aMessage,
                                           final String aPositiveButton, final String aNegativeButton) {
        return createDialog(aActivity, aMessage, aPositiveButton, null, aNegativeButton, null, null);
    }

    /**
     * Same as the full overload but with no title.
     */
    public static AlertDialog createDialog(final Activity aActivity, @NonNull final String aMessage,
                                           final String aPositiveButton, DialogInterface.OnClickListener positiveListener,
                                           final String aNegativeButton, DialogInterface.OnClickListener negativeListener,
                                           DialogInterface.OnDismissListener dismissListener) {
        return createDialog(aActivity, null, aMessage, aPositiveButton, positiveListener, aNegativeButton, negativeListener, dismissListener);
    }

    /**
     * Returns the shown dialog, or null when it could not be shown, so callers must handle null
     * before using the result.
     */
    public static AlertDialog createDialog(final Activity aActivity,
                                           String title,
                                           @NonNull final String aMessage,
                                           final String aPositiveButton,
                                           DialogInterface.OnClickListener positiveListener,
                                           final String aNegativeButton,
                                           DialogInterface.OnClickListener negativeListener,
                                           DialogInterface.OnDismissListener dismissListener) {

        if (aActivity == null || aActivity.isFinishing()) {
            return null;
        }

        // Uses the app's dialog style, unlike the other builders here, which use the default
        // theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(aActivity, R.style.myDialog);

        if (title != null) {
            builder.setTitle(title);
        }

        final TextView textView = new TextView(aActivity);
        // Parses the message as HTML into a Spanned, so markup such as links or bold text renders
        // instead of showing as raw tags.
        final Spanned text = Strings.fromHtml(aMessage);
        textView.setText(text);

        // Back presses and taps outside do not close the dialog, so it can only be closed through
        // a button or from code.
        builder.setCancelable(false);
        builder.setMessage(text);

        // A null label leaves that button out, while a non-null label with a null listener still
        // shows a button that only dismisses.
        if (aPositiveButton != null) {
            builder.setPositiveButton(aPositiveButton, positiveListener);
        }
        if (aNegativeButton != null) {
            builder.setNegativeButton(aNegativeButton, negativeListener);
        }

        builder.setOnDismissListener(dismissListener);
        // Checks finishing again right before showing, because showing a dialog on a finishing
        // Activity can throw.
        if (aActivity.isFinishing() == false) {
            try {
                // show() creates the window, and the message TextView exists only after that, so
                // linkifying must come after this call.
                AlertDialog dialog = builder.show();
                Views.linkify(dialog.findViewById(android.R.id.message), true,
                        ContextCompat.getColor(aActivity, R.color.urlspan_color));
                return dialog;
            } catch (Exception e) {
                Timber.e(e);
                return null;
            }
        }
        return null;
    }

    /**
     * Shows a checkable list of the attribute's filter choices, with the keys in aSelectedKeys
     * pre-checked, and passes the chosen key/value pairs to aListener when Done is pressed.
     */
    public static void createMultipleChoiceDialog(Collection<String> aSelectedKeys, @NonNull final Activity aContext,
                                                  @NonNull final ViewGroup container,
                                                  @NonNull final AdAttributeDescription adAttributeDescription,
                                                  final Interfaces.onMultipleChoiceClickListener aListener) {
        if (aContext.isFinishing()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(aContext);
        LayoutInflater inflater = aContext.getLayoutInflater();
        // Passing container only supplies layout params, since attachToRoot is false and the view
        // is handed to the dialog instead.
        View view = inflater.inflate(R.layout.multiple_choices_dialog, container, false);
        builder.setView(view);

        final ListView listView = view.findViewById(R.id.listView);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        TextView title = view.findViewById(R.id.title);
        title.setText(adAttributeDescription.getVerboseName());

        // List order follows the map's iteration order, and positions in the ListView index
        // straight into keyValues.
        Map<String, String> stringStringMap = adAttributeDescription.getFilterChoices();
        ArrayList<StringPair> keyValues = new ArrayList<>();
        for (Map.Entry<String, String> entry : stringStringMap.entrySet()) {
            keyValues.add(new StringPair(entry.getKey(), entry.getValue()));
        }
        final ArrayAdapter<StringPair> adapter = new ArrayAdapter<>(aContext, R.layout.multichoice_item, keyValues);
        listView.setAdapter(adapter);

        // Compares every selected key with every choice. Keys missing from the choices are
        // ignored, and if the map holds duplicate values under different keys, each matching row
        // is still found by its key only.
        if (aSelectedKeys != null) {
            for (String key : aSelectedKeys) {
                for (int i = 0, length = keyValues.size(); i < length; i++) {
                    StringPair stringPair = keyValues.get(i);
                    if (stringPair.mKey.equals(key)) {
                        listView.setItemChecked(i, true);
                    }
                }
            }
        }

        final AlertDialog dialog = builder.create();
        TextView doneButton = view.findViewById(R.id.done);
        doneButton.setOnClickListener(v -> {
            // The sparse array keeps rows that were checked and then unchecked as false entries.
            // For example, checking rows 0 and 2 and then unchecking 0 gives {0:false, 2:true}, so
            // only row 2 is returned. Keys come back in ascending order, so results follow list
            // order.
            SparseBooleanArray checked = listView.getCheckedItemPositions();
            final ArrayList<StringPair> selectedItems = new ArrayList<>();
            for (int i = 0; i < checked.size(); i++) {
                int position = checked.keyAt(i);
                if (checked.valueAt(i)) {
                    selectedItems.add(
                            (StringPair) listView.getItemAtPosition(position));
                }
            }
            if (aListener != null) {
                aListener.onClick(selectedItems);
            }
            // Runs after the callback, so the listener still sees the dialog open.
            dialog.cancel();
        });

        TextView cancelButton = view.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(v -> dialog.cancel());
        dialog.show();
    }

    /**
     * Shows the price editor filled from the given flags and price. When Done is pressed, it reads
     * the current state of each control and hands it to listener, which must not be null because
     * it is called without a check.
     */
    public static void createPriceDialog(final Activity activity,
                                         final boolean isMultiCurrencyEnable,
                                         final List<SimpleCurrencyParams> simpleCurrencies,
                                         final boolean isNewCarAccount,
                                         final ViewGroup container,
                                         boolean isJobAccount,
                                         boolean isExchange,
                                         boolean isNegotiable,
                                         boolean isFreeStuff,
                                         boolean isVisibleFreeStuff,
                                         boolean isFromPrice,
                                         BigDecimal price,
                                         final Interfaces.onSetPriceCallback listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.price_dialog, container, false);
        builder.setView(view);

        final Spinner spinnerCurrency = view.findViewById(R.id.spinnerCurrency);
        final TextView textViewCurrency = view.findViewById(R.id.textCurrency);
        // With currencies, shows a spinner, which stays visible but disabled when multi-currency
        // is off, so the preset currency is shown read-only. Without currencies, it falls back to
        // a fixed currency label.
        if (simpleCurrencies != null && !simpleCurrencies.isEmpty()) {
            spinnerCurrency.setEnabled(isMultiCurrencyEnable);
            spinnerCurrency.setVisibility(View.VISIBLE);
            textViewCurrency.setVisibility(View.GONE);

            spinnerCurrency.setAdapter(new ArrayAdapter<>(activity,
                    R.layout.item_spinner_currency,
                    ViewExtKt.convertSimpleCurrencies(simpleCurrencies)));

            int selectionPosition = ViewExtKt.findIndexSelection(simpleCurrencies);
            // -1 means no currency matched, and the spinner then keeps its default first item.
            if (selectionPosition != -1) {
                spinnerCurrency.setSelection(selectionPosition);
            }
        } else {
            spinnerCurrency.setVisibility(View.GONE);
            textViewCurrency.setVisibility(View.VISIBLE);
            textViewCurrency.setText(R.string.currency);
        }

        // Title
        TextView dialogTextViewTitle = view.findViewById(R.id.title);
        // Job accounts use salary wording in both the title and the negotiable checkbox.
        int paymentTypeNameRes = (!isJobAccount) ? R.string.price : R.string.salary;
        dialogTextViewTitle.setText(paymentTypeNameRes);

        CheckBox freeStuffCheckBox = view.findViewById(R.id.cb_free_stuff);

        // договорная
        CheckBox negotiableCheckBox = view.findViewById(R.id.isNegotiable);
        int textRes = (!isJobAccount) ? R.string.priceNegotiatingIsPossible : R.string.salaryNegotiable;
        negotiableCheckBox.setText(textRes);
        // The initial check state is set before the listener is attached, so restoring the saved
        // state never clears free-stuff. The same order is used for the other checkboxes.
        negotiableCheckBox.setChecked(isNegotiable);
        // Negotiable and exchange each clear free-stuff, and checking free-stuff clears both of
        // them, so a user change keeps free-stuff exclusive.
        negotiableCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                freeStuffCheckBox.setChecked(false);
            }
        });

        //от цены
        CheckBox fromPrice = view.findViewById(R.id.fromPrice);
        fromPrice.setChecked(isFromPrice);

        // Hidden unless the account is a new-car account, but its checked state is still read and
        // returned on Done.
        fromPrice.setVisibility(View.GONE);
        if (isNewCarAccount) fromPrice.setVisibility(View.VISIBLE);
        // обмен
        CheckBox exchange = view.findViewById(R.id.CheckBoxExchange);
        exchange.setChecked(isExchange);
        exchange.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                freeStuffCheckBox.setChecked(false);
            }
        });
        if (isJobAccount) {
            // Hiding the row does not uncheck the box, so a passed-in isExchange still reaches the
            // callback.
            view.findViewById(R.id.exchangeLayout).setVisibility(View.GONE); // Exchange field is not for work accounts
        }

        final EditText editTextPrice = view.findViewById(R.id.priceEditText);
        if (price != null) {

            // The text is set before the filters are installed, so the preset value is not run
            // through them.
            editTextPrice.setText(CustomFormats.formatForEditor(price));
        }
        InputFilter[] fArray = new InputFilter[2];
        fArray[0] = new DecimalDigitsInputFilter();
        // setFilters replaces any filters already on the field with just these two: decimal-digit
        // rules and a 12-character limit.
        fArray[1] = new InputFilter.LengthFilter(12);
        editTextPrice.setFilters(fArray);

        //отдам бесплатно
        freeStuffCheckBox.setChecked(isFreeStuff);
        freeStuffCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                exchange.setChecked(false);
                negotiableCheckBox.setChecked(false);
                // Free items carry no price, so the typed amount is cleared.
                editTextPrice.setText(null);
            }
        });
        // When the row is hidden, the checkbox keeps the state it was given and that state is
        // still returned.
        view.findViewById(R.id.freeStuffLayout).setVisibility((isVisibleFreeStuff) ? View.VISIBLE : View.GONE);

        view.findViewById(R.id.clearPrice).setOnClickListener(v -> editTextPrice.setText(""));

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        TextView doneButton = view.findViewById(R.id.done);
        doneButton.setOnClickListener(v -> {
            final boolean isExchange1 = exchange.isChecked();
            final boolean isNegotiable1 = negotiableCheckBox.isChecked();
            final boolean isFreeStuff1 = freeStuffCheckBox.isChecked();
            final boolean isFromPrice1 = fromPrice.isChecked();
            // Passed as raw text, so it can be empty. Parsing is left to the callback.
            final String price1 = editTextPrice.getText().toString();
            // Maps the spinner position back to a currency id through simpleCurrencies, so the
            // spinner items must keep the same order as that list.
            final Integer currencyId = ViewExtKt.findAndSelectCurrencyIdByPosition(simpleCurrencies, spinnerCurrency.getSelectedItemPosition());
            listener.setPriceCallback(
                    isExchange1,
                    isNegotiable1,
                    isFreeStuff1,
                    isFromPrice1,
                    price1,
                    currencyId);
            alertDialog.cancel();
        });
        TextView cancelButton = view.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(v -> alertDialog.cancel());
    }


    /**
     * Shows a tap-to-pick list of StringValue items, labelled by their toString(). The click
     * listener receives the index into aValues, and picking an item closes the dialog.
     */
    public static void createListDialog(Context aContext, String title, final List<StringValue> aValues,
                                        DialogInterface.OnClickListener onClickListener) {

        // aContext must be an Activity, because the cast throws for any other Context.
        if (aContext == null || ((Activity)aContext).isFinishing()) {
            return;
        }
        AlertDialog.Builder adb = new AlertDialog.Builder(aContext);
        if (title != null) {
            adb.setTitle(title);
        }
        ArrayAdapter<StringValue> stringArrayAdapter = new ArrayAdapter<>(aContext, android.R.layout.simple_list_item_1, aValues);
        adb.setAdapter(stringArrayAdapter, onClickListener);
        adb.create().show();
    }

    /**
     * Same as the list version, but the labels are the strings themselves and the listener gets
     * the index into aValues.
     */
    public static void createListDialog(Context aContext, String title, final String[] aValues,
                                        DialogInterface.OnClickListener onClickListener) {

        if (aContext == null || ((Activity)aContext).isFinishing()) {
            return;
        }
        AlertDialog.Builder adb = new AlertDialog.Builder(aContext);
        if (title != null) {
            adb.setTitle(title);
        }
        adb.setItems(aValues, onClickListener);
        adb.create().show();
    }

    /**
     * Pairs a choice key with its label. toString() returns the label, so ArrayAdapter shows
     * mValue while mKey identifies the choice.
     */
    public static class StringPair {

        public String mKey;
        public String mValue;

        public StringPair(String aKey, String aValue) {
            mKey = aKey;
            mValue = aValue;
        }

        @Override
        public String toString() {
            return mValue;
        }
    }
}
