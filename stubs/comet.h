// A plain stand-in for the comet runtime, a host program that can't be had here: only what jnicomet calls.
#pragma once
#include <map>
#include <set>
#include <string>
#include <vector>

struct COptions {
  std::string filename, incPath, pluginPath;  // paths joined by ':'
  int jit = 0, debug = 0, verbosity = 0, preAlloc = 0, streamMode = 0;  // STREAM_NONE first
  bool silent = false, deterministic = false, contiguousVM = false;
  std::vector<std::string> argv;
};
COptions comet_options(const std::vector<std::string>& argv);
void comet_add_path(std::string& list, const std::string& path);

// type: int, double, int[], double[], int[][], double[][], set{int} or string
struct CValue { std::string type; std::vector<double> nums; int cols = 0; std::string text; };
enum CStatus { COMPILER, NO_SUCH_INPUT, INCORRECT_INPUT, CAST, INDEX, RUNTIME };
struct CError { CStatus status; std::string text, type; int number = 0; };
struct COutput { std::string type, name, source, solver; bool indexed; int index; };
struct Comet {
  COptions options;
  std::map<std::string, std::string> declared;
  std::vector<COutput> model;
  std::set<std::string> solvers;
  std::map<std::string, CValue> inputs, outputs;
};
int comet_parse(Comet& comet);
int comet_solve(Comet& comet, const char* node, const char* solver);  // null names: the whole model
void comet_input(Comet& comet, const std::string& name, const CValue& value);
const CValue* comet_output(Comet& comet, const std::string& name);
