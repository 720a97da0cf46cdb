/*
 * Request body built by RemoteSearchRepository.saveSearch, which puts the same query string into
 * both friendly_url and raw_query.
 */
package tj.somon.somontj.domain.favorites.searches;

public class PostSearchModel {

    private String friendly_url;
    private String raw_query;

    public String getFriendly_url() {
        return friendly_url;
    }

    public void setFriendly_url(String friendly_url) {
        this.friendly_url = friendly_url;
    }

    public String getRaw_query() {
        return raw_query;
    }

    public void setRaw_query(String raw_query) {
        this.raw_query = raw_query;
    }
}
