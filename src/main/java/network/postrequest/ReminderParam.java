/*
 * Copies the eight values of a CalendarReminder into public fields through the setters, and
 * getParam then turns them into the map sent to the server. The other getters and setters only
 * read and write those fields.
 */
package network.postrequest;

import java.util.HashMap;

import model.CalendarReminder;

public class ReminderParam {
    public String name;
    public String description;
    public String start;
    public String end;
    public String when;
    public Long every;
    public Long organization;
    public Long[] members;

    /**
     * The reminder must be non-null. Its values are read once here, so later changes to its fields
     * are not seen, though setMembers keeps whatever array the reminder returns.
     */
    public ReminderParam(CalendarReminder reminder){
        this.setName(reminder.getName());
        this.setDescription(reminder.getDescription());
        this.setStart(reminder.getStart());
        this.setEnd(reminder.getEnd());
        this.setWhen(reminder.getWhen());
        this.setEvery(reminder.getEvery());
        this.setOrganization(reminder.getOrganization());
        this.setMembers(reminder.getMembers());
    }

    public String getDescription() {
        return description;
    }

    public String getEnd() {
        return end;
    }

    public Long getEvery() {
        return every;
    }

    public Long[] getMembers() {
        return members;
    }

    public String getName() {
        return name;
    }

    public Long getOrganization() {
        return organization;
    }

    /**
     * Each scalar field is put even when null, so the map holds an explicit null for it. The
     * members array is the only optional entry.
     */
    public HashMap<String,Object> getParam(){
        HashMap<String,Object> hm = new HashMap<>();

        hm.put("name",name);
        hm.put("description",description);
        hm.put("start",start);
        hm.put("end",end);
        hm.put("when",when);
        hm.put("every",every);
        hm.put("organization",organization);
        // Members go under the singular key "member" and are left out entirely when there is no
        // array, rather than put as null.
        if(members != null)
            hm.put("member",members);
        return hm;
    }

    public String getStart() {
        return start;
    }

    public String getWhen() {
        return when;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setEvery(Long every) {
        this.every = every;
    }

    public void setMembers(Long[] members) {
        this.members = members;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrganization(Long organization) {
        this.organization = organization;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setWhen(String when) {
        this.when = when;
    }
}
