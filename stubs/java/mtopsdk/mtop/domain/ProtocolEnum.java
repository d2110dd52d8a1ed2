// Stand-in for the API gateway SDK's protocols; nothing here names one.
package mtopsdk.mtop.domain;

public enum ProtocolEnum {
}
