/*
 * Prepares the application when the web context starts. It stores the context's real root path as
 * the application path, then initialises the GlobalApplication singleton from the settings and
 * component files named in the context parameters. If that fails, it logs the failure and the
 * context still starts.
 */
package com.evbefen.common.servlet;

import com.evbefen.common.constant.CommonConstants;
import com.evbefen.common.constant.GlobalSettings;
import com.evbefen.common.exception.Bn2Exception;
import com.evbefen.common.service.GlobalApplication;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * Starts the application: sets the application path and initialises the GlobalApplication
 * from the files named in the context parameters.
 */
public class ApplicationStartListener implements ServletContextListener, CommonConstants
{
	public void contextInitialized(ServletContextEvent a_event)
	{
		ServletContext context = a_event.getServletContext();
		// This must come first: GlobalApplication resolves both file names against this path.
		GlobalSettings.getInstance().setApplicationPathProperty(context.getRealPath("/"));
		try
		{
			GlobalApplication.getInstance().initialise(context.getInitParameter(k_sAPP_SETTINGS_PROPERTIES_FILE), context.getInitParameter(k_sCOMPONENTS_CONFIG_PATH_KEY));
		}
		catch (Bn2Exception bn2e)
		{
			// The exception is swallowed so the web application still deploys; reinitialize has
			// already logged the cause, and a later reinitialise can retry with the same file
			// names.
			GlobalApplication.getInstance().getLogger().error("The application has not been initialised: mend its files, then reinitialise it.");
		}
	}

	public void contextDestroyed(ServletContextEvent a_event)
	{
	}
}
