// Stand-in for the PermissionsEx API.
package ru.tehkode.permissions;

import java.util.*;
import java.util.stream.Stream;

public class PermissionUser {
	/**
	 * One parent per group, shared by all users; PermissionsEx groups can have several.
	 */
	public static final Map<String, String> parents = new HashMap<>();
	private final Set<String> groups = new LinkedHashSet<>();

	public boolean inGroup(String group) {
		return inGroup(group, true);
	}

	public boolean inGroup(String group, boolean checkInheritance) {
		return groups.stream().flatMap(own -> Stream.iterate(own, Objects::nonNull, parent -> checkInheritance ? parents.get(parent) : null))
				.anyMatch(group::equals);
	}

	public void addGroup(String group) {
		groups.add(group);
	}

	public void removeGroup(String group) {
		groups.remove(group);
	}

	public PermissionGroup[] getGroups() {
		return groups.stream().map(group -> (PermissionGroup) () -> group).toArray(PermissionGroup[]::new);
	}
}
