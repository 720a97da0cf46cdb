package tj.somon.somontj.retrofit.response;

import java.util.ArrayList;
import java.util.List;

/** The ids of the user's favourite adverts. */
public class FavoriteEntity {
    private List<Integer> ids = new ArrayList<>();

    public List<Integer> getIds() { return ids; }
}
