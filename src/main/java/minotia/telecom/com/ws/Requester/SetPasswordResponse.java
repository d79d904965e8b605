package minotia.telecom.com.ws.Requester;

/**
 * Payload of the password change reply (GenericIzziResponse<SetPasswordResponse>); its caller
 * reads nothing from it.
 */
public class SetPasswordResponse {
}
