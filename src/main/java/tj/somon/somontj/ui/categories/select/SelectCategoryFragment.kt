/*
 * Shows a list of categories to pick from and returns the chosen id to the hosting activity.
 * Arguments written by create are read lazily through the argument delegate and handed to the
 * presenter that Moxy builds via providePresenter. The SelectCategoryView methods switch between
 * the loader, retry panel, empty panel and list. List item clicks, the toolbar navigation icon,
 * the retry button and back presses are all forwarded to the presenter. onSelectCategory ends the
 * flow by setting RESULT_OK with the id and finishing the activity.
 */
package tj.somon.somontj.ui.categories.select

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import tj.somon.somontj.R
import tj.somon.somontj.extension.BundleExtractorDelegate
import tj.somon.somontj.model.interactor.visible
import tj.somon.somontj.presentation.categoies.select.SelectCategoryPresenter
import tj.somon.somontj.presentation.categoies.select.SelectCategoryView
import tj.somon.somontj.ui.categories.CategoryViewModel
import tj.somon.somontj.ui.categories.viewmodel.CategoriesViewModel
import tj.somon.somontj.ui.global.BaseFragment

/**
 * Bundle keys shared by create, which writes them, and the argument delegates, which read them, so
 * both sides must use the same constants.
 */
private const val EXTRA_CATEGORY_ID = "com.syverix.uneguimn.EXTRA_CATEGORY_ID"
private const val EXTRA_SHOW_EMPTY = "com.syverix.uneguimn.EXTRA_SHOW_EMPTY"
private const val EXTRA_SHOW_ALL_CATEGORY = "com.syverix.uneguimn.EXTRA_SHOW_ALL_CATEGORY"
private const val EXTRA_CHECK_PERMISSIONS = "com.syverix.uneguimn.EXTRA_CHECK_PERMISSIONS"

class SelectCategoryFragment : BaseFragment(), SelectCategoryView {
    private val layoutRes: Int = R.layout.fragment_select_category

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutRes, container, false)

    private val viewModel: CategoriesViewModel by activityViewModels()

    /**
     * Falls back to -1 when the arguments carry no category id.
     */
    private val categoryId: Int by argument(EXTRA_CATEGORY_ID, -1)
    private val showEmptyCategory: Boolean by argument(EXTRA_SHOW_EMPTY, false)
    private val showAllCategory: Boolean by argument(EXTRA_SHOW_ALL_CATEGORY, false)
    private val isCheckPermissions: Boolean by argument(EXTRA_CHECK_PERMISSIONS, false)

    @InjectPresenter
    lateinit var presenter: SelectCategoryPresenter

    @ProvidePresenter
    fun providePresenter(): SelectCategoryPresenter {
        // The router comes from a view model scoped to the activity, so this fragment uses the
        // same instance as the activity's other fragments. The arguments must already be set when
        // Moxy calls this method, which create guarantees.
        return SelectCategoryPresenter(viewModel.router, categoryId, showAllCategory, showEmptyCategory, isCheckPermissions)
    }

    private val fastAdapter = FastItemAdapter<CategoryViewModel>()

    /**
     * Hides the empty and retry panels only when loading starts. Hiding the loader leaves those
     * panels as they are.
     */
    override fun showLoading(show: Boolean) {
        if (show) {
            requireView().findViewById<LinearLayout>(android.R.id.empty).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.retry).visibility = View.GONE
        }

        requireView().findViewById<ProgressBar>(R.id.loader).visible(show)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs in onActivityCreated, after onCreateView has inflated the layout, so requireView
        // finds the views.
        requireView().findViewById<RecyclerView>(R.id.rvCategories).apply {
            layoutManager = LinearLayoutManager(this.context)
            setHasFixedSize(true)
            adapter = fastAdapter

            fastAdapter.withOnClickListener { _, _, item: CategoryViewModel, _ ->
                    presenter.showCategory(item)
                    // Returning false leaves the click unconsumed by the adapter.
                    false
            }
        }

        requireView().findViewById<Toolbar>(R.id.toolbar).apply {
            setNavigationIcon(R.drawable.ic_back)
            setTitle(R.string.title_activity_category)
            setNavigationOnClickListener { presenter.onBackPressed() }
        }

        requireView().findViewById<Button>(R.id.btnRetry).setOnClickListener {
            presenter.onRetryClicked()
        }
    }

    /**
     * Leaves the list and loader visibility unchanged. Only the two panels are swapped.
     */
    override fun showRetry() {
        requireView().findViewById<LinearLayout>(R.id.retry).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(android.R.id.empty).visibility = View.GONE
    }

    override fun showEmpty() {
        requireView().findViewById<LinearLayout>(android.R.id.empty).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.retry).visibility = View.GONE
    }

    override fun showList(aList: List<CategoryViewModel>) {
        requireView().findViewById<RecyclerView>(R.id.rvCategories).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(android.R.id.empty).visibility = View.GONE
        // Replaces all current items with the new list. The retry panel is not hidden here.
        fastAdapter.itemAdapter.set(aList)
    }

    override fun onSelectCategory(selectedCategory: Int) {
        val intent = Intent().apply {
            // Whoever reads this activity result must look up the id under the key "id".
            putExtra("id", selectedCategory)
        }
        requireActivity().run {
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * The presenter decides what a back press does, the same way it handles the toolbar navigation
     * icon.
     */
    override fun onBackPressed() = presenter.onBackPressed()

    companion object {
        // parentCategory is stored under the category id key, which becomes categoryId.
        fun create(parentCategory: Int, showEmptyCategory: Boolean, showAllCategory: Boolean, isCheckPermissions: Boolean): SelectCategoryFragment {
            return SelectCategoryFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(EXTRA_SHOW_EMPTY, showEmptyCategory)
                    putBoolean(EXTRA_SHOW_ALL_CATEGORY, showAllCategory)
                    putInt(EXTRA_CATEGORY_ID, parentCategory)
                    putBoolean(EXTRA_CHECK_PERMISSIONS, isCheckPermissions)
                }
            }
        }

    }
}

// Reads a fragment argument by key, falling back to the default when it is absent.
private inline fun <reified T : Any> argument(key: String, defaultValue: T?) =
    BundleExtractorDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get(key) ?: defaultValue
        // A value of the wrong type fails at once. For example, a Boolean stored under
        // EXTRA_CATEGORY_ID would throw when categoryId is read. A null value passes only when
        // both the bundle entry and the default are null.
        if (value != null && value !is T) {
            throw ClassCastException("Property $key has different class type")
        }
        value as T
    }
