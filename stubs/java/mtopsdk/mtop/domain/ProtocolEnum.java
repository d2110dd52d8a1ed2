// Stand-in for the API gateway SDK's protocols.
package mtopsdk.mtop.domain;

public enum ProtocolEnum {
    HTTP, HTTPSECURE
}
