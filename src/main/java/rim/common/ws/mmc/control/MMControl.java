package rim.common.ws.mmc.control;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

/**
 * Port of a middleware's control service: resets of the middleware or of one of its readers, and
 * the periods, in milliseconds, at which they report their status.
 */
@WebService(name = "MMControl", targetNamespace = "urn:glis:rim:mmc")
public interface MMControl {

	@WebMethod
	public void resetReader(@WebParam(name = "readerId") String readerId,
			@WebParam(name = "resetType") ResetType resetType);

	@WebMethod
	public void resetMiddleware(@WebParam(name = "resetType") ResetType resetType);

	@WebMethod
	public void setReaderStatusPeriod(@WebParam(name = "period") int period);

	@WebMethod
	@WebResult(name = "period")
	public int getReaderStatusPeriod();

	@WebMethod
	public void setMiddlewareStatusPeriod(@WebParam(name = "period") int period);

	@WebMethod
	@WebResult(name = "period")
	public int getMiddlewareStatusPeriod();
}
