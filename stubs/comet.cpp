// A plain stand-in for the comet runtime, a host program that can't be had here (see comet.h).
#include "comet.h"
#include <cstdlib>
#include <fstream>
#include <sstream>

COptions comet_options(const std::vector<std::string>& argv) {
  COptions o;
  o.argv = argv;
  for (const std::string& a : argv) {
    char flag = a.size() > 1 && a[0] == '-' ? a[1] : 0;
    int n = flag ? atoi(a.c_str() + 2) : 0;
    if (flag == 'j') o.jit = n;
    else if (flag == 'd') o.debug = n;
    else if (flag == 'v') o.verbosity = n;
    else if (flag == 's') o.silent = true;
    else if (flag == 'I') comet_add_path(o.incPath, a.substr(2));
    else if (flag == 'P') comet_add_path(o.pluginPath, a.substr(2));
    else if (o.filename.empty()) o.filename = a;
  }
  return o;
}

void comet_add_path(std::string& list, const std::string& path) { list += (list.empty() ? "" : ":") + path; }

int comet_parse(Comet& c) {
  static const std::set<std::string> types{"int", "double", "int[]", "double[]", "int[][]", "double[][]", "set{int}", "string"};
  std::ifstream in(c.options.filename);
  if (!in) throw CError{COMPILER, "Cannot open model " + c.options.filename};
  std::string line, solver;
  for (int n = 1; std::getline(in, line); n++) {
    std::istringstream words(line);
    std::string word, type, name, eq, source;
    if (!(words >> word) || word.compare(0, 2, "//") == 0) continue;
    words >> type >> name >> eq >> source;
    size_t b = source.find('[');
    COutput o{type, name, source.substr(0, b), solver, b != std::string::npos, atoi(source.c_str() + (b + 1))};
    if (word == "solver" && !type.empty()) c.solvers.insert(solver = type);
    else if (word == "input" && types.count(type) && !name.empty()) c.declared[name] = type;
    else if (word == "output" && types.count(type) && eq == "=" && c.declared.count(o.source)) c.model.push_back(o);
    else throw CError{COMPILER, c.options.filename, "", n};
  }
  return 0;
}

// Element i of an array: a number, or a row of a two-dimensional one.
static CValue element(const CValue& v, int i) {
  size_t width = v.type.find("[][]") == std::string::npos ? 1 : v.cols;
  if (i < 0 || size_t(i) >= (width ? v.nums.size() / width : 0)) throw CError{INDEX, "", "", i};
  return {v.type.substr(0, v.type.rfind("[]")), {v.nums.begin() + i * width, v.nums.begin() + (i + 1) * width}, int(width)};
}

// The node, where a solver would run, is not used here.
int comet_solve(Comet& c, const char*, const char* solver) {
  for (auto& [name, value] : c.inputs) {
    auto d = c.declared.find(name);
    if (d == c.declared.end()) throw CError{NO_SUCH_INPUT, name};
    if (d->second != value.type) throw CError{INCORRECT_INPUT, name, d->second};
  }
  for (auto& d : c.declared)
    if (!c.inputs.count(d.first)) throw CError{RUNTIME, "Input " + d.first + " has no value"};
  if (solver && !c.solvers.count(solver)) throw CError{RUNTIME, "No such solver " + std::string(solver)};
  for (const COutput& o : c.model) {
    if (solver && o.solver != solver) continue;
    CValue v = o.indexed ? element(c.inputs[o.source], o.index) : c.inputs[o.source];
    if (v.type != o.type) throw CError{CAST, "", o.type};
    c.outputs[o.name] = v;
  }
  return 0;
}

void comet_input(Comet& c, const std::string& name, const CValue& value) { c.inputs[name] = value; }

const CValue* comet_output(Comet& c, const std::string& name) { return c.outputs.count(name) ? &c.outputs[name] : nullptr; }
