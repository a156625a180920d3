/*
 * Keeps projects in an in-memory table keyed by id. Every public method holds this object's lock,
 * so adds, replaces and removes happen one caller at a time.
 */
package com.fenteza.smsct2.manager.impl;

import com.fenteza.smsct2.exception.SmsctException;
import com.fenteza.smsct2.manager.ProjectManager;
import com.fenteza.smsct2.model.base.Project;

import java.util.List;

public class ProjectManagerImpl implements ProjectManager
{
	private final Table<Project> projects = new Table<Project>("Project");

	public synchronized Project addProject(String name, String operator, String desc) throws SmsctException
	{
		Project project = new Project();
		// The table's next id is narrowed to int, the type of the project id.
		project.setId((int) projects.nextId());
		project.setName(name);
		project.setOperator(operator);
		project.setDesc(desc);
		projects.put(project.getId(), project);
		return project;
	}

	public synchronized Project getProject(int id) throws SmsctException
	{
		return projects.get(id);
	}

	public synchronized void update(Project project) throws SmsctException
	{
		projects.replace(project.getId(), project);
	}

	public synchronized void delete(int id) throws SmsctException
	{
		projects.remove(id);
	}

	public synchronized List<Project> getProjectList() throws SmsctException
	{
		return projects.list();
	}
}
