// Stand-in for the string functions library; main only makes one.
package ADR.stringdemo;

public class stringfunctions {
}
