/*
 * Shows the category list screen and connects it to a Moxy presenter. Item clicks, the search
 * field's Done action, the toolbar filter button and the clear and retry buttons each call the
 * presenter, and the presenter updates the screen through the CategoriesView overrides. Those
 * overrides switch the loader, the empty panel, the retry panel and the list on and off. New lists
 * are diffed against the adapter's current items by category id. The filter screen is opened for a
 * result, and the returned AdFilter goes back to the presenter.
 */
package tj.somon.somontj.ui.categories

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.content.Intent

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter
import com.mikepenz.fastadapter.commons.utils.DiffCallback
import com.mikepenz.fastadapter.commons.utils.FastAdapterDiffUtil

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import tj.somon.somontj.R
import tj.somon.somontj.model.interactor.setSingleOnClickListener
import tj.somon.somontj.model.interactor.visible
import tj.somon.somontj.presentation.categoies.CategoriesView
import tj.somon.somontj.presentation.categoies.CategoryPresenter
import tj.somon.somontj.ui.categories.viewmodel.CategoriesViewModel
import tj.somon.somontj.ui.filter.AdFilter
import tj.somon.somontj.ui.filter.FiltersActivity
import tj.somon.somontj.ui.global.BaseFragment

class CategoriesFragment : BaseFragment(), CategoriesView {

    /**
     * Assigned by the generated presenter binder; since it is lateinit, reading it before binding
     * throws.
     */
    @InjectPresenter
    lateinit var presenter: CategoryPresenter

    private val layoutRes: Int = R.layout.fragment_categories

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutRes, container, false)

    /**
     * Scoped to the activity, so this fragment gets the same instance and router as any other
     * fragment of that activity that asks for it.
     */
    private val viewModel: CategoriesViewModel by activityViewModels()

    @ProvidePresenter
    fun providePresenter(): CategoryPresenter {
        // Reading viewModel here needs the fragment to be attached to its activity, so Moxy must
        // call this only after attachment.
        return CategoryPresenter(viewModel.router)
    }

    /**
     * Created with the fragment itself rather than its view, and its items are replaced only
     * through showList.
     */
    private val fastAdapter = FastItemAdapter<CategoryViewModel>()

    /**
     * The view exists at this point, so requireView succeeds; every listener on the screen is
     * attached here, once per view creation.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        with(requireView()) {

            with(findViewById<RecyclerView>(R.id.rvCategories)!!) {

                layoutManager = LinearLayoutManager(context)

                setHasFixedSize(true)

                adapter = fastAdapter

                // Returning false leaves the click unconsumed, so any other FastAdapter click
                // handling still runs.
                fastAdapter.withOnClickListener { _, _, model, _ ->
                    presenter.showCategory(model)
                    false
                }
            }

            with(findViewById<EditText>(R.id.searchEditText)!!) {
                setHintTextColor(ContextCompat.getColor(requireContext(), R.color.searchTextColor))
                setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        // The text is read again from the view; if the view returns no text, the
                        // presenter receives null.
                        presenter.onSearchClick(
                            requireView().findViewById<EditText>(R.id.searchEditText)?.text?.toString()
                        )
                        // Only the Done action is consumed, and every other IME action falls
                        // through to default handling.
                        true
                    } else {
                        false
                    }
                }
            }

            findViewById<Toolbar>(R.id.toolbar)!!.apply {
                inflateMenu(R.menu.category_menu)
                val item = menu.findItem(R.id.applyFilter)
                (item.actionView as FrameLayout).setSingleOnClickListener {
                    presenter.onFilterClicked()
                }
            }

            findViewById<Button>(R.id.btnClearFilters)!!.setOnClickListener {
                presenter.onClearFilterClick()
            }

            findViewById<Button>(R.id.btnRetry)!!.setOnClickListener {
                presenter.onRetryClicked()
            }
        }
    }

    override fun setSearchString(searchString: String?) {
        requireView().findViewById<EditText>(R.id.searchEditText)!!.setText(searchString)
    }

    override fun showLoading(visible: Boolean) {
        requireView().run {
            // The empty and retry panels are hidden only when loading starts. When loading stops
            // they keep their state, and showList, showEmpty or showRetry decides what appears.
            if (visible) {
                val empty = findViewById<LinearLayout>(android.R.id.empty)!!
                empty.visibility = View.GONE
                val retry = findViewById<LinearLayout>(R.id.retry)!!
                retry.visibility = View.GONE
            }
            val loader = findViewById<ProgressBar>(R.id.loader)!!
            loader.visible(visible)
        }
    }

    /**
     * Neither the list nor the loader is touched here; this only shows the empty panel in place of
     * the retry panel.
     */
    override fun showEmpty() {
        val empty = requireView().findViewById<LinearLayout>(android.R.id.empty)!!
        empty.visibility = View.VISIBLE
        val retry = requireView().findViewById<LinearLayout>(R.id.retry)!!
        retry.visibility = View.GONE
    }

    /**
     * Mirror of showEmpty: the retry panel is shown and the empty panel hidden, while the list and
     * loader are left as they are.
     */
    override fun showRetry() {
        val retry = requireView().findViewById<LinearLayout>(R.id.retry)!!
        retry.visibility = View.VISIBLE
        val empty = requireView().findViewById<LinearLayout>(android.R.id.empty)!!
        empty.visibility = View.GONE
    }

    override fun requestFilter() {
        val intent = FiltersActivity.getStartIntent(requireContext())
        // Request code 12 must match the branch in onActivityResult, or the chosen filter is never
        // delivered.
        startActivityForResult(intent, 12)
    }

    override fun updateFilterState(filterEnabled: Boolean) {
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)!!
        toolbar.invalidateMenu(filterEnabled)
    }

    /**
     * Swaps the drawable of the ImageView inside the action view: true shows the dotted icon and
     * false the plain one.
     */
    private fun Toolbar.invalidateMenu(filterEnabled: Boolean) {
        val item = menu.findItem(R.id.applyFilter)
        val applyFilter = (item.actionView as FrameLayout).findViewById<ImageView>(R.id.ivMenuIcon)!!

        if (filterEnabled) {
            applyFilter.setImageResource(R.drawable.ic_filter_dot)
        } else {
            applyFilter.setImageResource(R.drawable.ic_filter_nodot)
        }
    }

    override fun showSearchHint(searchHint: String) {
        requireView().findViewById<EditText>(R.id.searchEditText)!!.hint = searchHint
    }

    /**
     * The list is made visible and both panels are hidden before the items are diffed in.
     */
    override fun showList(categories: List<CategoryViewModel>) {
        requireView().run {
            val rvCategories = findViewById<RecyclerView>(R.id.rvCategories)!!
            rvCategories.visibility = View.VISIBLE
            val empty = findViewById<LinearLayout>(android.R.id.empty)!!
            empty.visibility = View.GONE
            val retry = findViewById<LinearLayout>(R.id.retry)!!
            retry.visibility = View.GONE
        }

        // Items match when their category ids are equal, and contents match when the category
        // objects are equal. For example, a category with the same id but changed fields is an
        // update, while a new id is an insertion. The final false turns off move detection.
        FastAdapterDiffUtil.set(fastAdapter.itemAdapter, categories, object : DiffCallback<CategoryViewModel> {
            override fun areItemsTheSame(oldItem: CategoryViewModel?, newItem: CategoryViewModel?) =
                oldItem?.category?.id == newItem?.category?.id

            override fun areContentsTheSame(oldItem: CategoryViewModel?, newItem: CategoryViewModel?) =
                oldItem?.category == newItem?.category

            override fun getChangePayload(
                oldItem: CategoryViewModel?,
                oldItemPosition: Int,
                newItem: CategoryViewModel?,
                newItemPosition: Int
            ): Any? {
                // No payload is given, so a changed item is rebound in full.
                return null
            }

        }, false)
    }

    override fun onBackPressed() {
        presenter.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled or failed result is ignored, and the current filter stays as it was.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {

                12 -> {
                    // A missing intent or missing extra hands null to onFilterSelected.
                    val filter = data?.getParcelableExtra<AdFilter>("com.syverix.uneguimn.EXTRA_AD_FILTER")
                    presenter.onFilterSelected(filter)
                }
            }
        }
    }
}
