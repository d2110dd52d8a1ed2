// Stand-in for the API gateway SDK's client; requests go over OkHttp instead.
package mtopsdk.mtop.intf;

public class Mtop {
}
