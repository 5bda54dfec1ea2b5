package com.evbefen.common.action;

/**
 * 
 * An action that can run when the system has not been correctly initialised. 
 *
 */
public class InitialisationErrorAction extends Bn2Action {

}
