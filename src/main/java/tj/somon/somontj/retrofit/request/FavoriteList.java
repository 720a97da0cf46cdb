/*
 * Holds the ids passed as varargs in one int array.
 */
package tj.somon.somontj.retrofit.request;

public class FavoriteList {

    private int[] ids;

    public FavoriteList(int... ids) {
        this.ids = ids;
    }
}
