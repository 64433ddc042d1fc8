// A plain stand-in for the comet runtime, a host program that can't be had here (see comet.h).
#include "comet.h"
#include <cstdlib>

COptions comet_options(const std::vector<std::string>& argv) {
  COptions o;
  o.argv = argv;
  for (const std::string& a : argv) {
    char flag = a.size() > 1 && a[0] == '-' ? a[1] : 0;
    std::string value = flag ? a.substr(2) : a;
    if (flag == 'j') o.jit = atoi(value.c_str());
    else if (flag == 'd') o.debug = atoi(value.c_str());
    else if (flag == 'v') o.verbosity = atoi(value.c_str());
    else if (flag == 's') o.silent = true;
    else if (flag == 'I') comet_add_path(o.incPath, value);
    else if (flag == 'P') comet_add_path(o.pluginPath, value);
    else if (o.filename.empty()) o.filename = a;
  }
  return o;
}

void comet_add_path(std::string& list, const std::string& path) {
  list += (list.empty() ? "" : ":") + path;
}
