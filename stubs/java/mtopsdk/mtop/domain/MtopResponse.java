// Stand-in for the API gateway SDK's response: no gateway call is made, so none succeeds.
package mtopsdk.mtop.domain;

public class MtopResponse {
    public boolean isApiSuccess() {
        return false;
    }
}
