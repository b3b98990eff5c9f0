/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package alretia.com.executiveprotectiondog;

public class DataBindingInfo {
}
