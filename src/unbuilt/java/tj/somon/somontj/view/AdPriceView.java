/*
 * Builds the price section of the ad form: a numeric price field and switches for negotiable, swap
 * and free-stuff. init inflates the layout, binds the views through ButterKnife and limits the
 * field to one line of at most 16 characters. bind copies a Price into the controls and attaches
 * listeners that forward every change to IPriceTextChangedListener. Turning free-stuff on hides
 * the swap and negotiable switches.
 */
package tj.somon.somontj.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.json.JSONObject;

import tj.somon.somontj.R;
import tj.somon.somontj.model.advert.Price;
import tj.somon.somontj.utils.Views;
import tj.somon.somontj.view.text.StatelyEditText;
import tj.somon.somontj.view.util.BaseAdView;

public class AdPriceView extends BaseAdView {

    @BindView (R.id.ad_price)
    StatelyEditText etPrice;

    @BindView (R.id.ps_negotiating)
    AdPriceSettingItemView swNegotiablePrice;

    @BindView (R.id.ps_swap)
    AdPriceSettingItemView swSwapPrice;

    @BindView (R.id.ps_free_stuff)
    AdPriceSettingItemView swFreePrice;

    public AdPriceView(Context context) {
        super(context);
        init();
    }

    public AdPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init() {
        inflate(getContext(), R.layout.ad_price_view, this);
        ButterKnife.bind(this, this);
        etPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        etPrice.setMaxLength(16);
        etPrice.setMaxLines(1);
        etPrice.setImeOptions(EditorInfo.IME_ACTION_DONE);

    }

    /**
     * A null price leaves the controls as they are but still attaches the listeners. For example,
     * isFreeStuffRubric true hides swap and negotiable, and a null getPrice leaves the field's
     * text untouched. The free switch shows only when isFreeCategory is true.
     */
    public void bind(Price price, boolean isFreeCategory, IPriceTextChangedListener listener) {
        if (price != null) {
            swNegotiablePrice.setState(price.isNegotiable());
            swSwapPrice.setState(price.isExchange());
            swFreePrice.setState(price.isFreeStuffRubric());
            swFreePrice.setVisibility(isFreeCategory ? VISIBLE : GONE);
            showSwapBlock(!price.isFreeStuffRubric());
            showExchangeBlock(!price.isFreeStuffRubric());
            if(price.getPrice() != null)
                etPrice.setValue(price.getPrice().toString());
        }

        etPrice.setAfterTextChangeListener(price1 -> {
            if (listener != null) listener.priceChanged(price1);
        });

        swNegotiablePrice.setItemCheckListener((buttonView, isChecked) -> {
            if (listener != null) listener.negotiablePriceCheckedChanged(isChecked);
        });

        swSwapPrice.setItemCheckListener((buttonView, isChecked) -> {
            if (listener != null) listener.swapPriceCheckedChanged(isChecked);
        });

        // Passes the current field text along with the new state, then hides swap and negotiable
        // while free is on and shows them when it is off.
        swFreePrice.setItemCheckListener((buttonView, isChecked) -> {
            if (listener != null) listener.freePriceCheckedChanged(isChecked, etPrice.getValue());
            showSwapBlock(!isChecked);
            showExchangeBlock(!isChecked);
        });
    }

    private void showSwapBlock(boolean isVisible) {
        swSwapPrice.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * Toggles the negotiable switch; showSwapBlock handles the swap one.
     */
    private void showExchangeBlock(boolean isVisible) {
        swNegotiablePrice.setVisibility(isVisible ? VISIBLE : GONE);
    }

    @Override
    public boolean checkErrors(JSONObject errorsJson) {
        return Views.checkValidateErrors(errorsJson, "price", etPrice);
    }

    /**
     * true disables the field and clears its text, while false only re-enables it, so a cleared
     * price is not restored.
     */
    public void disableActivePrice(boolean isChecked) {
        etPrice.setDisable(isChecked);
        if (isChecked)
            etPrice.clearValue();
    }

    public interface IPriceTextChangedListener {
        void priceChanged(String text);
        void negotiablePriceCheckedChanged(boolean isChecked);
        void swapPriceCheckedChanged(boolean isChecked);
        void freePriceCheckedChanged(boolean isChecked, String priceValue);
    }
}
