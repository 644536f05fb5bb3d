// Replaces the B4A runtime's B4AClass: the base of class modules.
package anywheresoftware.b4a;

public interface B4AClass {
	BA getActivityBA();

	abstract class ImplB4AClass implements B4AClass {
		protected BA ba;

		@Override
		public BA getActivityBA() {
			return ba;
		}
	}
}
