/*
 * Collects free text for one of the sell types passed to newInstance. The type chooses the title
 * and info strings at creation and, on confirm, which presenter method receives the typed text.
 * The presenter lives in the parent RemoveFlowFragment, reached through getFlowFragment, so this
 * fragment must be hosted as a child of that fragment. The keyboard opens on the text field at
 * creation and is hidden on confirm and on back.
 */
package tj.somon.somontj.ui.personal.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import ru.terrakok.cicerone.Navigator;

import tj.somon.somontj.R;
import tj.somon.somontj.domain.entity.Control;
import tj.somon.somontj.domain.entity.MyAdvert;
import tj.somon.somontj.ui.BackButtonListener;
import tj.somon.somontj.ui.common.BaseFragment;
import tj.somon.somontj.utils.DeviceUtil;

public class RemoveSaleFragment extends BaseFragment implements BackButtonListener {

    private static final String ARG_ADVERT = "com.syverix.uneguimn.advert";
    private static final String ARG_TAG = "com.syverix.uneguimn.tag";
    private static final String ARG_TYPE = "com.syverix.uneguimn.type";
    private static final String ARG_SELL_TYPE = "com.syverix.uneguimn.sell_type";

    @BindView(R.id.etSaleHistory)
    EditText mSaleHistory;

    @BindView(R.id.tvSaleTitle)
    TextView mSaleTitle;

    @BindView(R.id.tvSaleInfo)
    TextView mTvSaleInfo;

    private Unbinder mUnbinder;

    private int mSellType;

    /**
     * Advert and tag are stored as Serializable and the enum as its name string. This class itself
     * reads back only the sell type.
     */
    public static Fragment newInstance(MyAdvert advert, Control tag,
                                       RemoveActivity.RemoveType type, int sellType) {

        RemoveSaleFragment fragment = new RemoveSaleFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_ADVERT, advert);
        args.putSerializable(ARG_TAG, tag);
        args.putString(ARG_TYPE, type.name());
        args.putInt(ARG_SELL_TYPE, sellType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_remove_sale_ad, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        // Defaults to 1 when the argument is absent, so the fragment then behaves as the first
        // type.
        mSellType = getArguments().getInt(ARG_SELL_TYPE, 1);

        if (mSellType == 1) {
            mSaleTitle.setText(R.string.personal_advert_success_sale_our_title);
            mTvSaleInfo.setText(R.string.personal_advert_success_sale_our_info);
        } else if (mSellType == 2) {
            mSaleTitle.setText(R.string.personal_advert_success_sale_other_title);
            mTvSaleInfo.setText(R.string.personal_advert_success_sale_other_info);
        } else if (mSellType == 3) {

        } else if (mSellType == 4) {
            mSaleTitle.setText(R.string.personal_advert_success_another_variant_title);
            mTvSaleInfo.setText(R.string.personal_advert_success_another_variant_info);
        }

        DeviceUtil.showKeyboard(requireContext(), mSaleHistory);

        return view;
    }

    @Override
    public void onDestroyView() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        mSaleHistory.clearFocus();
        DeviceUtil.hideKeyboard(requireContext(), mSaleHistory);
        getFlowFragment().mRemovePresenter.onBackPressed();
        return true;
    }

    private Navigator getNavigator() {
        return getFlowFragment().mNavigator;
    }

    protected RemoveFlowFragment getFlowFragment() {
        // Casts without checking, so attaching this fragment under any other parent throws
        // ClassCastException on the first back press or confirm.
        return (RemoveFlowFragment) getParentFragment();
    }

    @OnClick(R.id.btnConfirm)
    void onSend() {

        DeviceUtil.hideKeyboard(requireContext(), mSaleHistory);

        // Type 1 goes to onSellOurService, type 2 to onSellAnotherService and type 4 to
        // onAnotherVariant, each receiving the current text of the history field.
        if (mSellType == 1) {
            getFlowFragment().mRemovePresenter.onSellOurService(mSaleHistory.getText().toString());
        } else if (mSellType == 2) {
            getFlowFragment().mRemovePresenter.onSellAnotherService(mSaleHistory.getText().toString());
        } else if (mSellType == 3) {

        } else if (mSellType == 4) {
            getFlowFragment().mRemovePresenter.onAnotherVariant(mSaleHistory.getText().toString());
        }
    }
}
