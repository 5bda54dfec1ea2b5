package com.evbefen.common.form;

import java.util.ArrayList;
import java.util.List;

import org.apache.struts.action.ActionForm;

/**
 * Common root class of the Bn2 forms: collects the error messages found while validating a request.
 */
public class Bn2Form extends ActionForm
{
	/**
	 * Errors are only ever added here, so a form keeps every error that was recorded on it.
	 */
	private List m_errors = new ArrayList();

	/**
	 * Adds an error message to the form.
	 * @param a_sError the error message
	 */
	public void addError(String a_sError)
	{
		m_errors.add(a_sError);
	}

	/**
	 * @return true if an error has been added to the form
	 */
	public boolean getHasErrors()
	{
		// The get prefix makes this readable as the bean property hasErrors.
		return !m_errors.isEmpty();
	}
}
