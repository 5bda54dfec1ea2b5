package com.evbefen.common.service;

import com.evbefen.common.constant.CommonConstants;
import com.evbefen.common.constant.GlobalSettings;
import com.evbefen.common.exception.Bn2Exception;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.PropertyResourceBundle;

import org.apache.avalon.excalibur.component.ExcaliburComponentManager;
import org.apache.avalon.framework.component.ComponentManager;
import org.apache.avalon.framework.configuration.Configuration;
import org.apache.avalon.framework.configuration.DefaultConfigurationBuilder;
import org.apache.avalon.framework.logger.CommonsLogger;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class holds what the whole application shares: its logger, the system configuration
 * and the Avalon component manager set up from it.
 */
public class GlobalApplication implements CommonConstants
{
	/**
	 * Created lazily by the synchronized getInstance, so every caller shares one instance.
	 */
	private static GlobalApplication c_instance = null;
	/**
	 * The default logger is in place before any settings are read, so a failed first
	 * initialisation can still be logged.
	 */
	private Log m_logger = LogFactory.getLog(k_sDEFAULT_APPLICATION_LOG_NAME);
	private Configuration m_systemConfiguration = null;
	private ExcaliburComponentManager m_componentManager = null;

	/**
	 * the settings file and the component configuration file, relative to the application path
	 */
	private String m_sSettingsFile = null;
	private String m_sComponentsFile = null;

	/**
	 * Protected Constructor
	 */
	protected GlobalApplication()
	{
	}

	/**
	 * This method for getting the instance for the object;
	 * @return the singleton instance
	 */
	public static synchronized GlobalApplication getInstance()
	{
		if (c_instance == null)
		{
			c_instance = new GlobalApplication();
		}
		return c_instance;
	}

	/**
	 * Initialises the application from its settings file and its component configuration file.
	 * @param a_sSettingsFile the settings properties file, relative to the application path
	 * @param a_sComponentsFile the component configuration file, relative to the application path
	 * @throws Bn2Exception if the application could not be initialised
	 */
	public void initialise(String a_sSettingsFile, String a_sComponentsFile) throws Bn2Exception
	{
		// Both file names are kept so that later reinitialize calls read the same files again.
		m_sSettingsFile = a_sSettingsFile;
		m_sComponentsFile = a_sComponentsFile;
		reinitialize();
	}

	/**
	 * Disposes the current component manager and initialises the application again from the same files.
	 * @throws Bn2Exception if the application could not be initialised; the reason is logged
	 */
	public synchronized void reinitialize() throws Bn2Exception
	{
		// The old manager is disposed before anything is read. If the rest then fails,
		// getComponentManager returns null until a later call succeeds.
		if (m_componentManager != null)
		{
			m_componentManager.dispose();
			m_componentManager = null;
		}
		try
		{
			// The path is resolved against the application path, which must be set before this
			// runs.
			InputStream isSettings = new FileInputStream(new File(GlobalSettings.getApplicationPath(), m_sSettingsFile));
			try
			{
				GlobalSettings.getInstance().initialise(new PropertyResourceBundle(isSettings));
			}
			finally
			{
				// Closed in finally so a malformed settings file does not leave the stream open.
				isSettings.close();
			}
			String sLoggerName = GlobalSettings.getApplicationLoggerName();
			// An empty logger name in the settings falls back to the default log name.
			m_logger = LogFactory.getLog(sLoggerName.length() > 0 ? sLoggerName : k_sDEFAULT_APPLICATION_LOG_NAME);

			m_systemConfiguration = new DefaultConfigurationBuilder().buildFromFile(new File(GlobalSettings.getApplicationPath(), m_sComponentsFile));
			// Built in a local variable and stored only after initialize succeeds, so a
			// half-configured manager is never handed out.
			ExcaliburComponentManager componentManager = new ExcaliburComponentManager();
			componentManager.enableLogging(new CommonsLogger(LogFactory.getLog(k_sEXCALIBUR_LOG_NAME), k_sEXCALIBUR_LOG_NAME));
			componentManager.configure(m_systemConfiguration);
			componentManager.initialize();
			m_componentManager = componentManager;
		}
		catch (Exception e)
		{
			m_logger.error("The application could not be initialised", e);
			throw new Bn2Exception("Exception in GlobalApplication.reinitialize: ", e);
		}
	}

	/**
	 * @return the application logger, never null
	 */
	public Log getLogger()
	{
		return m_logger;
	}

	/**
	 * @return the root of the component configuration file
	 */
	public Configuration getSystemConfiguration()
	{
		return m_systemConfiguration;
	}

	/**
	 * @return the Avalon component manager
	 */
	public ComponentManager getComponentManager()
	{
		// Null before the first successful initialisation and after a failed one.
		return m_componentManager;
	}
}
