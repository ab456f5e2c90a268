// Stand-in for Firebase's app as MainActivity names it: the same registry as core.AppRegistry.
package components;

import core.AppRegistry;

public class AppComponents extends AppRegistry {
}
