/*
 * Sends control commands to reader and middleware resources through the MMControl SOAP service.
 * Each public method first validates the resource id against ResourceManager and, for readers,
 * resolves which middleware owns it. It then builds a fresh web service port from that
 * middleware's WSDL URL and makes one remote call. Status periods are exchanged in minutes with
 * callers and in milliseconds on the wire. Invalid ids and missing URLs surface as the unchecked
 * InfraControlException, while remote failures are rethrown unchanged.
 */
package rim.rmcc.infra.control;

import com.lg.hitachi.security.ix.SecurityModule;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;

import org.apache.log4j.Logger;

import rim.common.util.RIMLoggerManager;
import rim.common.util.StringUtil;
import rim.common.ws.mmc.control.MMControl;
import rim.common.ws.mmc.control.ResetType;
import rim.rmcc.config.ConfigManager;
import rim.rmcc.infra.resource.ResourceManager;
import rim.rmcc.util.SecurityUtil;

public class InfraControl {
	
    /**
     * Milliseconds, applied to both the connect and the request timeout of every port this class
     * builds.
     */
    private int WEBSERVICE_TIME_OUT = 2000;
    /**
     * Together with service, forms the QName that locates the service element in the WSDL, so both
     * must match the WSDL the middleware publishes.
     */
    private String namespaceURI = "urn:glis:rim:mmc";
    private String service = "MMControlService";
    /**
     * Smallest period, in minutes, that the two setters accept.
     */
    private int PERIOD_MININUM = 1;    
	private Logger logger = RIMLoggerManager.getInstance().getLogger("RMCC");
    
    
    // --------------------------------------------------------------------------
    // private methods
    // --------------------------------------------------------------------------

	private boolean checkInfraResouceId(String infraResourceId) {
	
		// Returns true or throws, and never returns false, so callers ignore the result and rely
		// on the exception to stop them. Both a missing id and one that ResourceManager does not
		// have registered are rejected.
		if(StringUtil.checkNULL(infraResourceId))
		{
			throw new InfraControlException("infraResourceId is null");
		}
	
		if(!ResourceManager.getInstance().isRegistered(infraResourceId))
		{
			throw new InfraControlException("infraResourceId(" + infraResourceId  + ") is not acceptable");
		}
	
		return true;
	}

    /**
     * Builds a new service and port on every call from the middleware's WSDL URL. No port is
     * cached, so each command pays the setup cost again.
     */
    private MMControl getMMCClientWebService(String middlewareId) throws Exception
    {
    	String url = ResourceManager.getInstance().getMiddlewareWSURL(middlewareId);

    	// When checkNULL reports the URL as missing, the command fails here before any network
    	// access.
    	if(StringUtil.checkNULL(url))
    	{
    		throw new InfraControlException("wsdlURL for MMCClient is null.");
    	}

        // WSDL URL
    	URL wsdlDocumentLocation = new URL(url);
        
        // service name
        QName serviceName = new QName(namespaceURI, service);

        // create service 
        rim.common.ws.mmc.control.MMControlService client = new rim.common.ws.mmc.control.MMControlService(wsdlDocumentLocation, serviceName);

        // obtain client web service for client
        MMControl webService = client.getMMControlPort(); 

		// Failures while reading the security user id, registering the request with SecurityModule
		// or setting the timeouts are rewrapped as InfraControlException. The new exception
		// carries only the original exception's toString text.
		try {
			
			String securityUserId = ConfigManager.getInstance().getConfig().getSecurityConfig().getUserId();

			// Request stack info is registered only when SecurityUtil.getAssertion() returns true;
			// otherwise the port is used without it.
			if(SecurityUtil.getAssertion())
			{
				SecurityModule.putRequestStackInfo(SecurityModule.getStackMethod(), securityUserId);
				logger.debug("SecurityModule.putRequestStackInfo checked");
			}	
	        ((BindingProvider)webService).getRequestContext().put("com.sun.xml.ws.connect.timeout", WEBSERVICE_TIME_OUT); // connect timeout
	        ((BindingProvider)webService).getRequestContext().put("com.sun.xml.ws.request.timeout", WEBSERVICE_TIME_OUT); // request timeout
		} catch (Exception e) {
			throw new InfraControlException(e.toString());
		}
	    return webService;
    }
    
    // --------------------------------------------------------------------------
    // public methods
    // --------------------------------------------------------------------------
    public synchronized boolean resetReader(String readerID, ResetType resetType) throws Exception
    {
        // The id must be a registered reader. Its owning middleware is looked up because the
        // command goes to that middleware's service, with readerID as a parameter. This method and
        // resetMiddleware are synchronized on the instance, so two resets never run at once
        // through the same InfraControl; the period methods are not synchronized.
        checkInfraResouceId(readerID);
        
        String middlewareId = ResourceManager.getInstance().getMiddlewareId(readerID);
        
        if(StringUtil.checkNULL(middlewareId))
        {
           throw new InfraControlException("No Middleware is related with " + readerID);
        }
     
       try 
       {
            MMControl rccws = getMMCClientWebService(middlewareId);
            rccws.resetReader(readerID, resetType);
            logger.debug("readerReset(" + readerID + ", " + resetType.value() + ")");
     } catch(Exception e) {
            throw e;
     }
       
       return true;
    }

    public boolean setReaderStatusPeriod(String readerID, int period) throws Exception
    {
        checkInfraResouceId(readerID);
        
        // A period below one minute, such as 0, is logged and reported by returning false instead
        // of throwing, and nothing is sent.
        if (PERIOD_MININUM > period){
        	logger.error(new InfraControlException("period should be set as on or more than " + PERIOD_MININUM));
        	return false;
        }
            
        String middlewareId = ResourceManager.getInstance().getMiddlewareId(readerID);
        
        if(StringUtil.checkNULL(middlewareId))
        {
        	throw new InfraControlException("No Middleware is related with " + readerID);
        }
        
        try 
        {
        	// Converts minutes to milliseconds for the remote call; for example, 5 becomes 300000.
        	int period_ms = period * 60000;
            MMControl rccws = getMMCClientWebService(middlewareId);
            rccws.setReaderStatusPeriod(period_ms);

            logger.debug("setReaderStatusPeriod: " + period + " minute(s)");
        } catch (Exception e){
            throw e;
        } 
      
        return true;
    }

    public int getReaderStatusPeriod(String readerID) throws Exception
    {
        checkInfraResouceId(readerID);
        
        int result = 0;
        
        String middlewareId = ResourceManager.getInstance().getMiddlewareId(readerID);
        
        // Here a missing middleware id is logged but not thrown, and execution continues into
        // getMMCClientWebService with that id.
        if(StringUtil.checkNULL(middlewareId))
        {
        	logger.error(new InfraControlException("No Middleware is related"));
        }

        try 
        {
            MMControl rccws = getMMCClientWebService(middlewareId);
            result = rccws.getReaderStatusPeriod();            
            // Converts milliseconds back to whole minutes by integer division, so 300000 gives 5
            // and 90000 gives 1.
            result = (result / 60000);
            
            logger.debug("getReaderStatusPeriod: " + result + " minute(s)");
            
        } catch (Exception e){
            throw e;
        }
      
        return result;
    }

    public synchronized boolean resetMiddleware(String middlewareId, ResetType resetType) throws Exception
    {        
        // A middleware id is checked against the same registry as reader ids and used directly as
        // the target, with no owner lookup.
        checkInfraResouceId(middlewareId);

       try 
       {
            MMControl rccws = getMMCClientWebService(middlewareId);
            rccws.resetMiddleware(resetType);

            logger.debug("resetMiddleware(" + middlewareId + ")");
            
       } catch (Exception e){
            throw e;
       }
       
       return true;
    }

    public boolean setMiddlewareStatusPeriod(String middlewareId, int period) throws Exception
    {
       	checkInfraResouceId(middlewareId);
       	
       	if (PERIOD_MININUM > period){
        	logger.error(new InfraControlException("period should be set as on or more than " + PERIOD_MININUM));
        	return false;
        }

        // Becomes true only after the remote call returns. A failing call throws, so false comes
        // only from the period check above.
        boolean result = false;

        try 
        {
        	int period_ms = period * 60000;
            MMControl rccws = getMMCClientWebService(middlewareId);
            rccws.setMiddlewareStatusPeriod(period_ms);
            result = true;

            logger.debug("setMiddlewareStatusPeriod: " + period + " minute(s)");
        } catch (Exception e){
            throw e;
        }
      
        return result;
    }

    public int getMiddlewareStatusPeriod(String middlewareId) throws Exception
    {
    	checkInfraResouceId(middlewareId);
    	
        int result = 0;

    	try 
        {
            MMControl rccws = getMMCClientWebService(middlewareId);
            result = rccws.getMiddlewareStatusPeriod();            
            // Same millisecond-to-minute conversion as in getReaderStatusPeriod.
            result = (result / 60000);
            
            logger.debug("getMiddlewareStatusPeriod: " + result + " minute(s)");
            
        } catch (Exception e) {
            throw e;
        }
      
 	  return result;
    }
	
	/**
	 * Manual entry point that builds a client straight from a fixed WSDL URL and soft-resets
	 * reader "1". It bypasses ResourceManager and skips the timeouts and security registration of
	 * getMMCClientWebService; errors only print a stack trace.
	 */
	public static void main(String[] args) {
	
		
		InfraControl ic = new InfraControl();
		
		// WSDL URL
    	String url = "http://203.0.113.10:8010/mmc/MMControlService?wsdl";
        
    	try {
			URL wsdlDocumentLocation = new URL(url);
			
	        // service name
	        QName serviceName = new QName(ic.namespaceURI, ic.service);

	        // create service 
	        rim.common.ws.mmc.control.MMControlService client = new rim.common.ws.mmc.control.MMControlService(wsdlDocumentLocation, serviceName);

	        String readerID = "1";
	        ResetType resetType = ResetType.SOFT;
	        
	        MMControl mmc = client.getMMControlPort();
	        mmc.resetReader(readerID, resetType);
	        
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
