/*
 * Plain holder pairing a setting name with its string value, passed into and returned by
 * DatabaseHandler.
 */
package welnotro.screenLock;

/**
 * One stored setting: a name and its value, kept as a decimal string in _value.
 */
public class Contact {
	public String _name;
	public String _value;

	public Contact(String name, String value) {
		this._name = name;
		this._value = value;
	}
}
