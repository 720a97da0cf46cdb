/*
 * First step of removing or hiding an advert. It reads the advert, its Control and the RemoveType
 * from arguments and picks the explanatory texts for that type. It then wires choice views to
 * actions: two push a RemoveSaleScreen through the parent RemoveFlowFragment's navigator, and one
 * calls the flow's presenter. This fragment must therefore sit inside a RemoveFlowFragment.
 */
package tj.somon.somontj.ui.personal.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.terrakok.cicerone.Command;
import com.github.terrakok.cicerone.Forward;
import com.github.terrakok.cicerone.Navigator;
import com.syverix.uneguimn.R;

import tj.somon.somontj.Screens;
import tj.somon.somontj.databinding.FragmentRemoveAdBinding;
import tj.somon.somontj.domain.entity.Control;
import tj.somon.somontj.domain.entity.MyAdvert;
import tj.somon.somontj.presentation.my.advert.delete.RemoveView;
import tj.somon.somontj.ui.BaseActivity;
import tj.somon.somontj.ui.common.BaseFragment;

public class RemoveFragment extends BaseFragment implements RemoveView {

    /**
     * Filled from arguments in onCreateView and passed on unchanged to each RemoveSaleScreen.
     */
    private MyAdvert mAdvert;
    private Control mTag;
    private RemoveType mRemoveType;

    /**
     * The screen inside RemoveFlowFragment; it takes the same arguments as the flow.
     */
    public static RemoveFragment newInstance(MyAdvert aMyAdvert, Control aTag, RemoveType aRemoveType) {
        RemoveFragment fragment = new RemoveFragment();
        // A flow instance is built only for its Bundle and then dropped; the keys read back in
        // onCreateView must match the ones it writes.
        fragment.setArguments(RemoveFlowFragment.Companion.newInstance(aMyAdvert, aTag, aRemoveType).getArguments());
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentRemoveAdBinding binding = FragmentRemoveAdBinding.inflate(getLayoutInflater());
        ConstraintLayout root = binding.getRoot();

        Bundle args = getArguments();
        if (args != null) {
            mAdvert = (MyAdvert) args.getSerializable("com.syverix.uneguimn.advert");
            mTag = (Control) args.getSerializable("com.syverix.uneguimn.tag");
            // The type arrives as an enum name; valueOf rebuilds it and throws if the string is
            // absent.
            mRemoveType = RemoveType.valueOf(args.getString("com.syverix.uneguimn.type"));
        }

        // A non-empty popup message from the Control wins. Only when it is null or empty does the
        // type choose between the hide text and the delete text.
        String popupMessage = mTag.getPopupMessage();
        if (TextUtils.isEmpty(popupMessage)) {
            if (mRemoveType == RemoveType.TYPE_HIDE) {
                binding.tvAdditionalInfo.setText(R.string.personal_advert_hide_message);
            } else {
                binding.tvAdditionalInfo.setText(R.string.personal_advert_delete_message);
            }
        } else {
            binding.tvAdditionalInfo.setText(popupMessage);
        }

        // The reason text depends on the type alone: TYPE_HIDE gets the hide description, and
        // every other type gets the delete one.
        if (mRemoveType == RemoveType.TYPE_HIDE) {
            binding.tvReasonInfo.setText(R.string.personal_advert_hide_description);
        } else {
            binding.tvReasonInfo.setText(R.string.personal_advert_delete_description);
        }

        binding.cbSell1.setOnClickListener(view -> onSellOurService());

        binding.cbSell2.setOnClickListener(view -> onSellOtherPlace());

        binding.cbSell3.setOnClickListener(view -> onChangeMidSell());

        binding.cbSell4.setOnClickListener(view -> onSellAnotherVariant());

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // After the base handling, the host is cast to BaseActivity to show the home arrow, so
        // this fragment needs a BaseActivity host.
        super.onActivityCreated(savedInstanceState);
        ((BaseActivity) requireActivity()).enableToolbarWithHomeAsUp();
    }

    /**
     * Assumes the parent is the flow fragment: any other parent makes the cast fail, and with no
     * parent this returns null and the navigation below throws.
     */
    protected RemoveFlowFragment getFlowFragment() {
        return ((RemoveFlowFragment) getParentFragment());
    }

    void onSellOtherPlace() {
        // Forward is applied straight to the flow fragment's navigator, not through a Router. The
        // final argument is 2 here and 4 in onSellAnotherVariant.
        getNavigator().applyCommands(new Command[]{new Forward(new Screens.RemoveSaleScreen(mAdvert, mTag, mRemoveType, 2))});
    }

    void onChangeMidSell() {
        // Unlike the other choices, this one navigates nowhere itself and leaves the outcome to
        // the flow's presenter.
        getFlowFragment().getMRemovePresenter().onChangedMindSell();
    }

    void onSellAnotherVariant() {
        getNavigator().applyCommands(new Command[]{new Forward(new Screens.RemoveSaleScreen(mAdvert, mTag, mRemoveType, 4))});
    }

    private Navigator getNavigator() {
        // Reads the flow fragment's mNavigator field directly, so it only works while this
        // fragment is attached to that parent.
        return getFlowFragment().mNavigator;
    }

    void onSellOurService() {

    }

    public interface ILaunchMarket {

    }

}
