/*
 * Runs the flow for hiding or removing an advert. newInstance packs the arguments. onCreate reads
 * them to put the first RemoveFragment screen into the child navigator, and onCreateView reads
 * them again to inject the presenter and fill the toolbar. Back presses go to the child in the
 * container first, and the whole chain ends when the child does not handle them.
 */
package tj.somon.somontj.ui.personal.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import javax.inject.Inject;

import ru.terrakok.cicerone.android.support.SupportAppScreen;
import ru.terrakok.cicerone.commands.Command;
import ru.terrakok.cicerone.commands.Replace;

import tj.somon.somontj.Application;
import tj.somon.somontj.R;
import tj.somon.somontj.domain.entity.Control;
import tj.somon.somontj.domain.entity.MyAdvert;
import tj.somon.somontj.presentation.my.advert.delete.RemovePresenter;
import tj.somon.somontj.ui.BackButtonListener;
import tj.somon.somontj.ui.common.FlowFragment;

public class RemoveFlowFragment extends FlowFragment implements BackButtonListener {

    /**
     * Argument keys are written in newInstance and read in both onCreate and onCreateView.
     */
    private static final String ARG_ADVERT = "com.syverix.uneguimn.advert";
    private static final String ARG_TAG = "com.syverix.uneguimn.tag";

    private static final String ARG_TYPE = "com.syverix.uneguimn.type";

    @Inject
    RemovePresenter mRemovePresenter;

    @BindView(R.id.tvToolbarTitle) TextView mTvTitle;
    @BindView(R.id.tvToolbarSubTitle) TextView mTvSubTitle;

    private Unbinder mUnbinder;


    private MyAdvert mAdvert;

    /**
     * The type is stored by its enum name so that valueOf can rebuild it later, for example
     * TYPE_HIDE is stored as the string TYPE_HIDE.
     */
    public static RemoveFlowFragment newInstance(MyAdvert myAd, Control control, RemoveActivity.RemoveType typeRemove) {
        RemoveFlowFragment fragment = new RemoveFlowFragment();
        final Bundle args = new Bundle();
        args.putSerializable(ARG_ADVERT, myAd);
        args.putSerializable(ARG_TAG, control);
        args.putString(ARG_TYPE, typeRemove.name());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        final MyAdvert advert = (MyAdvert) arguments.getSerializable(ARG_ADVERT);
        final Control control = (Control) arguments.getSerializable(ARG_TAG);
        final RemoveActivity.RemoveType removeType = RemoveActivity.RemoveType.valueOf(arguments.getString(ARG_TYPE));

        SupportAppScreen screen = new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return RemoveFragment.newInstance(advert, control, removeType);
            }
        };
        // The first screen is placed only on a fresh create. After restoration the child fragment
        // manager already holds a screen, and replacing it would restart the flow.
        if (savedInstanceState == null) {
            mNavigator.applyCommands(new Command[]{new Replace(screen)});
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_remove_flow, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        Bundle arguments = getArguments();
        mAdvert = (MyAdvert) arguments.getSerializable(ARG_ADVERT);
        final Control control = (Control) arguments.getSerializable(ARG_TAG);
        final RemoveActivity.RemoveType removeType = RemoveActivity.RemoveType.valueOf(arguments.getString(ARG_TYPE));

        // Injection happens here rather than in onCreate, so mRemovePresenter stays null until the
        // view is first created. The component is built for this advert's id and the removal type.
        Application.getInstance().getComponentHolder().getAppComponent()
                .removeComponentBuilder()
                .adId(mAdvert.getId())
                .typeRemove(removeType).build()
                .inject(this);
        // This needs the presenter injected just above.
        mRemovePresenter.setRouter(getRouter());

        // Only TYPE_HIDE shows the hide title, and every other type shows the remove title.
        if (removeType == RemoveActivity.RemoveType.TYPE_HIDE) {
            mTvTitle.setText(R.string.personal_advert_hide_activity_title);
        } else {
            mTvTitle.setText(R.string.personal_advert_remove_activity_title);
        }
        mTvSubTitle.setText(mAdvert.getTitle());

        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public boolean onBackPressed() {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.container);

        // If no child is shown, the child is not a BackButtonListener, or it returns false, the
        // activity's router ends the whole chain. True is returned either way, so the caller never
        // handles back itself.
        if (fragment == null || !(fragment instanceof BackButtonListener) || !((BackButtonListener) fragment).onBackPressed()) {
            ((RemoveActivity) getActivity()).mRouter.finishChain();
        }
        return true;
    }

}
