package com.evbefen.common.action;

import com.evbefen.common.constant.CommonConstants;
import com.evbefen.common.exception.Bn2Exception;
import com.evbefen.common.form.Bn2Form;
import com.evbefen.common.service.GlobalApplication;
import com.evbefen.common.util.ComponentUtil;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

import org.apache.avalon.framework.component.ComponentManager;
import org.apache.avalon.framework.configuration.Configuration;
import org.apache.commons.logging.Log;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionServlet;

/**
 * Common root class of all Bn2Actions that has methods common to all of them.
 *
 */
public class Bn2Action extends Action implements CommonConstants
{
	//Componentmanager
	protected ComponentManager m_componentManager = null;
	/**
	 * Read once from GlobalApplication when the action is constructed, so the action keeps
	 * whatever logger was current at that moment.
	 */
	protected Log m_logger = GlobalApplication.getInstance().getLogger();

	/**
	 * Override this method to have a service available when the user isn't logged in.
	 * @return boolean
	 */
	public boolean getAvailableNotLoggedIn()
	{
		return false;
	}


	/**
	 * Overrides setservlet to provide some important functionality in situations where the constructor
	 * cannot be used.
	 * This method initialises the action when a servlet is set and destroys it when the servlet is removed.
	 * @see org.apache.struts.action.Action#setServlet(org.apache.struts.action.ActionServlet)
	 */
	public void setServlet(ActionServlet a_actionServlet) 
	{
		// A non-null servlet puts the action into service and runs init(); null takes it out and
		// runs destroy(). A failure in either is only logged, so the action stays registered with
		// m_componentManager or its linked components possibly unset.
		if (a_actionServlet != null)
		{
			try
			{
				init();
			}
			catch(Bn2Exception bn2e)
			{
				m_logger.error("Exception in Bn2Action.setServlet:" + bn2e.getMessage());
			}
		}
		else if (a_actionServlet == null)
		{
			try
			{
				destroy();
			}
			catch(Bn2Exception bn2e)
			{
				m_logger.error("Exception in Bn2Action.setServlet:" + bn2e.getMessage());
			}
		}
	
		// Runs after init() or destroy() in both cases, even when they failed.
		super.setServlet(a_actionServlet);
	}
	
	
	public boolean doPreprocessing()
	{
		return true;
	}

	/**
	 * Initialization routine for the Bn2Action: sets the component manager and links
	 * the components configured for this action.
	 *
	 * @throws Bn2Exception
	 */
	public void init() throws Bn2Exception
	{
		// The component manager must be set before linking, because linkComponents hands
		// m_componentManager on to ComponentUtil. Any exception is rethrown wrapped in a
		// Bn2Exception.
		try
		{
			//set the component manager
			m_componentManager = GlobalApplication.getInstance().getComponentManager();
			
			//link the components
			linkComponents(GlobalApplication.getInstance().getSystemConfiguration());
		}
		catch (Exception e)
		{
			throw new Bn2Exception("Exception in Bn2Action.init:",e);
		}
	}
	
	public void destroy() throws Bn2Exception
	{
	}
	
	/** Constructs an instance of this action */
	public Bn2Action()
	{
		super();
	}

	/**
	 * Links the components that the action needs to have executed. 
	 * @param a_config contains the system configuration
	 */
	public void linkComponents(Configuration a_config) throws Bn2Exception
	{
		try
		{
			Configuration actionLinks = a_config.getChild(ks_ACTION_LINKS);
			if (actionLinks != null)
			{
				Configuration[] cActionClasses = actionLinks.getChildren();
				// Entries are matched on getClass(), the runtime class, so a subclass needs its
				// own entry and does not inherit its parent's links. Only the first matching entry
				// is linked.
				for (int i=0; i < cActionClasses.length; i++)
				{
					Configuration actionConfig = cActionClasses[i];
					String sClassName = actionConfig.getAttribute(k_sACTION_TYPE);
					// An entry without a type attribute aborts the whole loop with a Bn2Exception,
					// so entries after it are never checked, even if one of them matches this
					// class.
					if(sClassName == null)
					{
						throw new Bn2Exception("There is no " + k_sACTION_TYPE + " attribute (it should contain the Action classname") ;
					}
					else
						{
							if (sClassName.equals(this.getClass().getName()) )
							{
								ComponentUtil.linkComponents(this, m_componentManager, actionConfig);
								break;
							}
						}
				}
				
			}
			else
			{
				m_logger.debug("There are no action links");
			}
		}
		catch (Exception e)
		{
			throw new Bn2Exception("Exception in Bn2Action.linkComponents: ",e);
		}
	}
	
	/**
	 * Getter for the Avalon componentmanager object
	 * @return the Avalon Componentmanager
	 */
	public ComponentManager getComponentManager()
	{
		return m_componentManager;
	}
	
	/**
	 * Returns -1 when the parameter is missing, empty or not an int. E.g. "12" gives 12, while
	 * "abc" and "3000000000" (too big for int) give -1; only the parse failures are logged. A sent
	 * "-1" cannot be told apart from these cases.
	 */
	protected static int getIntParameter(HttpServletRequest a_dhsrRequest, String a_sParam)
	{
		String sId = a_dhsrRequest.getParameter(a_sParam);
		int iId = -1;

		if (sId != null && sId.length()!=0)
		{
			try
			{
				iId = Integer.parseInt( sId);
			}
			catch (NumberFormatException nfe)
			{
				GlobalApplication.getInstance().getLogger().error("ID format exception for parameter: " +  a_sParam + " : " + nfe.toString());
			}
		}
		return iId;
	}
	
	protected static long getLongParameter(HttpServletRequest a_dhsrRequest, String a_sParam)
	{
		String sId = a_dhsrRequest.getParameter(a_sParam);
		return longFromStringParameter(sId);
	}

	/**
	 * Same -1 rule as getIntParameter, but over the long range, so "3000000000" parses.
	 */
	private static long longFromStringParameter(String a_sId)
	{
		long lId = -1;

		if (a_sId != null && a_sId.length()!=0)
		{
			try
			{
				lId = Long.parseLong( a_sId);
			}
			catch (NumberFormatException nfe)
			{
				GlobalApplication.getInstance().getLogger().error("Couldn't convert value \"" +  a_sId+ "\" to long", nfe);
			}
		}
		return lId;
	}
	
	/**
	 * A request parameter named mandatory_<field> marks <field> as required, and its own value is
	 * the message shown. E.g. mandatory_email="Enter your email" with email="  " adds that
	 * message, since whitespace-only counts as empty. The result reflects every error on the form,
	 * including ones added before this call.
	 */
	protected static boolean validateMandatoryFields(Bn2Form a_form, HttpServletRequest a_request)
	{
		String		sParamName	= null;
		String		sFieldValue	= null;
		Enumeration	eParameters	= a_request.getParameterNames();
		while(eParameters.hasMoreElements())
		{
			sParamName = (String)eParameters.nextElement();
			if(sParamName.startsWith(k_sMandatoryFieldPrefix))
			{
				String sFieldName = sParamName.substring(k_sMandatoryFieldPrefix.length());
				if(sFieldName != null)
				{
					sFieldValue = a_request.getParameter(sFieldName);
					if((sFieldValue == null) || (sFieldValue.trim().length() == 0))
					{
						String sMessage = a_request.getParameter(sParamName);
						if((sMessage == null) || (sMessage.length() == 0))
						{
							sMessage = "Please enter a value for the " + sFieldName + " field.";
						}
						a_form.addError(sMessage);
					}
				}
			}
		}
		
		// return true if form completely validates
		return !a_form.getHasErrors();
	}
	
	/**
	 * maxlength_<field> holds the limit for <field>, and maxlengthmessage_<field> holds the
	 * message. E.g. maxlength_title=5 with title="abcdef" (6 chars) adds an error. The value is
	 * not trimmed, and a field absent from the request is never an error. The result counts
	 * earlier form errors too.
	 */
	protected static boolean validateFieldLengths(Bn2Form a_form, HttpServletRequest a_request)
	{
		String		sParamName	= null;
		String		sFieldValue	= null;
		Enumeration	eParameters	= a_request.getParameterNames();
		while(eParameters.hasMoreElements())
		{
			sParamName = (String)eParameters.nextElement();
			if(sParamName.startsWith(k_sMaxFieldLengthPrefix))
			{
				String sFieldName = sParamName.substring(k_sMaxFieldLengthPrefix.length());
				if(sFieldName != null)
				{
					sFieldValue = a_request.getParameter(sFieldName);
					String sMaxLength = a_request.getParameter(sParamName);
					// A missing or non-numeric limit becomes 0, so any non-empty value for that
					// field then fails.
					int iMaxLength = 0;
					try
					{
						iMaxLength = Integer.parseInt(sMaxLength);
					}
					catch(NumberFormatException e)
					{
						iMaxLength = 0;
					}
					if((sFieldValue != null) && (sFieldValue.length() > iMaxLength))
					{
						String sMessage = a_request.getParameter(k_sMaxFieldLengthMessagePrefix + sFieldName);
						if((sMessage == null) || (sMessage.length() == 0))
						{
							sMessage = "Field too long - no message provied. Please supply a message in a parameter called " + k_sMaxFieldLengthMessagePrefix + sFieldName;
						}
						a_form.addError(sMessage);
					}
				}
			}
		}
		
		// return true if form completely validates
		return !a_form.getHasErrors();
	}
	
	
  /**
   *   utility function: creates a redirecting <code>ActionForward</code> from the path of a mapped forward,
   *   with the query string appended if it is not empty
   *
   * @param a_sQueryString  The query string to use
   * @param a_mapping       The action mapping for this action
   * @param a_sKey			  The forward within the action mapping that has the base path
   * @return                the redirecting forward
   */
  protected static ActionForward createRedirectingForward(String a_sQueryString, ActionMapping a_mapping, String a_sKey)
  {
    // findForward returns null for an unknown key, which then fails with a NullPointerException.
    // a_sQueryString must not be null and is passed without the leading '?', e.g. "/list.do" plus
    // "page=2" gives "/list.do?page=2".
    ActionForward originalForward = a_mapping.findForward(a_sKey);
    
    String sPath = originalForward.getPath();
    
    if (a_sQueryString.length() > 0)
    {
      sPath = sPath + "?" + a_sQueryString;
    }
    // A new forward is built so the configured one, shared by every request, is left unchanged.
    ActionForward forward = new ActionForward(sPath);
    forward.setRedirect(true);
    return forward;
  }
  
  
  /**
   *   Creates a redirecting forward to the given path
   *
   * @param a_sPath  the path to redirect to
   * @return         the redirecting forward
   */
  protected static ActionForward createRedirectingForward(String a_sPath)
  {
    ActionForward forward = new ActionForward(a_sPath);
    forward.setRedirect(true);
    return forward;
  }
  
  
  /**
   *   utility function: creates a <code>ActionForward</code> from the path of a mapped forward,
   *   with the query string appended if it is not empty
   *
   * @param a_sQueryString  The query string to use
   * @param a_mapping       The action mapping for this action
   * @param a_sKey			  The forward within the action mapping that has the base path
   * @return                the forward
   */
  protected static ActionForward createForward(String a_sQueryString, ActionMapping a_mapping, String a_sKey)
  {
    // Same path rules as createRedirectingForward, but the forward does not redirect.
    ActionForward originalForward = a_mapping.findForward(a_sKey);
    String sPath = originalForward.getPath();
    
    if (a_sQueryString.length() > 0)
    {
      sPath = sPath + "?" + a_sQueryString;
    }
    return new ActionForward(sPath);
  }
  
  
  /**
   *   Creates a non-redirecting forward to the given path
   *
   * @param a_sPath  the path to forward to
   * @return         the forward
   */
  protected static ActionForward createForward(String a_sPath)
  {
    ActionForward forward = new ActionForward(a_sPath);
    forward.setRedirect(false);
    return forward;
  }

}
