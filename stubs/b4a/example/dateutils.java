// Stands in for the B4A library module dateutils: the modules keep a field of its type; nothing calls into it.
package b4a.example;

public class dateutils {
}
