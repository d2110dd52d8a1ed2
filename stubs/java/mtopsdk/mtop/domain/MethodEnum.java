// Stand-in for the API gateway SDK's request methods.
package mtopsdk.mtop.domain;

public enum MethodEnum {
    GET
}
