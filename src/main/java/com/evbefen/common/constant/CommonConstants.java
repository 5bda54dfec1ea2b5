package com.evbefen.common.constant;

/**
 * Bn2Action implements this interface, so actions use these names unqualified.
 */
public interface CommonConstants
{

  
	//upper properties keys
	public static final String k_sCOMPONENTS_CONFIG_PATH_KEY = "componentmanagerconfig";
	public static final String k_sAPP_SETTINGS_PROPERTIES_FILE = "settingspropertyfile";
  
  //k_ constants are used as general keys
  public static final String k_sSELECTOR = "Selector";

	//constants for the Avalon component setup files 
	public static final String k_sLINKED_COMPONENT_KEY = "linkedcomponent";
	public static final String k_sSET_METHOD_KEY = "setmethod";
	public static final String k_sVALUE_KEY = "value";

  //ACTION LINK KEYS
  public static final String ks_ACTION_LINKS = "actionlinks";
  /**
   * linkComponents reads the "actionlinks" child of the system configuration. It compares each
   * entry's "type" attribute with the action's fully qualified class name.
   */
  public static final String k_sACTION_TYPE = "type";
  
  //SELECTOR KEYS
  public static final String k_sCOMPONENT_PROPERTY_KEY = "property";

  //STATUS KEYS
  public static final String SUCCESS_KEY = "Success";
  /**
   * Status keys are forward names passed to ActionMapping.findForward. They must match the forward
   * names in the action mappings exactly, including case.
   */
  public static final String SYSTEM_FAILURE_KEY = "SystemFailure";
  public static final String SESSION_TIME_OUT_KEY = "SessionTimeOut";
  public static final String FAILURE_KEY = "Failure";
  public static final String NO_PERMISSION_KEY = "NoPermission";
  public static final String WEBSITE_SUSPENDED_KEY = "WebsiteSuspended";
  public static final String NOT_INITIALISED_KEY = "ApplicationNotInitialised";
   
	public static final String USER_PROFILE_NAME = "userprofile";
	
	// logging constants
		public static final String k_sDEFAULT_APPLICATION_LOG_NAME	= "Application"; 
		public static final String k_sEXCALIBUR_LOG_NAME				= "Excalibur";
		
// mapping constants
		public static final String k_sIDParam         = "id";

// field validation option names
  /**
   * The prefix to add to a fields name to mark that it has a maxlength
   */
  public static final String k_sMaxFieldLengthPrefix = "maxlength_";
  
  /**
   * The message prefix used identifing a parameter that contains a message that will be used
   * when a field is longer than whatever is stored in <i>k_sMaxFieldLengthPrefix</i>
   */
  public static final String k_sMaxFieldLengthMessagePrefix = "maxlengthmessage_";
  
  /**
   * The prefix to add to a fields name to mark that it is mandatory
   */
  public static final String k_sMandatoryFieldPrefix = "mandatory_";
  /**
   * Bn2Action's validators build parameter names from these prefixes, e.g. mandatory_email or
   * maxlength_title.
   */
  public static final String k_sMandatoryFieldMessagePrefix = "mand_message_";  
 
}
