package welnotro.screenLock;

/**
 * One stored setting: a name and its value, kept as a decimal string in _phone_number.
 */
public class Contact {
	public String _name;
	public String _phone_number;

	public Contact(String name, String phone_number) {
		this._name = name;
		this._phone_number = phone_number;
	}
}
