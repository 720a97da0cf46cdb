/*
 * Finds the id of a category's root ancestor, giving 0 for null, for a category without a parent,
 * or for one that is its own root.
 */
package tj.somon.somontj.realm;

import tj.somon.somontj.presentation.categoies.Category;

public class Categories {

    public static int findTopLevelCategory(Category category) {
        if (category != null) {
            if (category.getParent() != null && category.getId() != category.getRootParentId()) {
                return category.getRootParentId();
            }
        }

        return 0;
    }

}
