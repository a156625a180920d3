/*
 * Contract for creating, reading, updating, deleting and listing projects keyed by an int id; each
 * method declares SmsctException.
 */
package com.fenteza.smsct2.manager;

import com.fenteza.smsct2.exception.SmsctException;
import com.fenteza.smsct2.model.base.Project;

import java.util.List;

public interface ProjectManager
{
	public Project addProject(String name, String operator, String desc) throws SmsctException;

	public Project getProject(int id) throws SmsctException;

	public void update(Project project) throws SmsctException;

	public void delete(int id) throws SmsctException;

	public List<Project> getProjectList() throws SmsctException;

}
