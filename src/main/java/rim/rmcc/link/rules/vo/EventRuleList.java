/*
 * Root XML element holding a list of EventRuleItem values, bound through its field; the list stays
 * null until it is set or until the first addEventRule.
 */
package rim.rmcc.link.rules.vo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class EventRuleList {

	@XmlElement(required = true)
	private List<EventRuleItem> eventRules;

	public List<EventRuleItem> getEventRules() {
		return eventRules;
	}

	public void setEventRules(List<EventRuleItem> eventRules) {
		this.eventRules = eventRules;
	}

	/**
	 * Requires the list to exist: on a fresh instance with nothing set or added, this throws
	 * NullPointerException instead of returning zero.
	 */
	public int size() {
		return eventRules.size();
	}

	/**
	 * Appends one rule, starting the list when none has been set.
	 */
	public void addEventRule(EventRuleItem eventRule) {
		if (eventRules == null) {
			eventRules = new ArrayList<EventRuleItem>();
		}
		eventRules.add(eventRule);
	}
}
